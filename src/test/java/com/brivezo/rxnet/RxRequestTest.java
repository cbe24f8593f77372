/*
 * Checks the rxnet request path against a StubServer. A NetworkRequest's reply must be saved so
 * that a CacheRequest for an equal request returns the same data, both from its observable and
 * through the subscriber's fetchCache. This must hold even when an interception adds a changing
 * param at send time, and no log message may contain the signing key.
 */
package com.brivezo.rxnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivezo.app.MovieApp;
import com.brivezo.rxnet.entity.HttpResult;
import com.brivezo.rxnet.interception.HttpRequestInterception;
import com.brivezo.rxnet.query.BaseHttpRequest;
import com.brivezo.rxnet.request.CacheRequest;
import com.brivezo.rxnet.request.NetworkRequest;
import com.brivezo.rxnet.subscriber.AbsHttpResultSubscriber;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RxRequestTest {

	/**
	 * Each test instance starts a new server on a free port, and the server is stopped after each
	 * test.
	 */
	private final StubServer server = StubServer.start(0);

	/**
	 * Asks for the cinema list of city 1 with caching on. The null interception adds nothing when
	 * the request is sent.
	 */
	static class CinemasRequest extends BaseHttpRequest<CinemasRequest> {
		CinemasRequest() {
			super("cinema", "list");
			addParam("city_id", "1");
			setCacheEnable(true);
		}

		@Override
		public HttpRequestInterception<CinemasRequest> getRequestInterception() {
			return null;
		}
	}

	/** Adds a param of its own when sent, as a token or a time would. */
	static class TimedCinemasRequest extends CinemasRequest {
		@Override
		public HttpRequestInterception<CinemasRequest> getRequestInterception() {
			// The nanosecond time differs on every send, so if it became part of the cache key the
			// saved reply could never be found.
			return request -> request.addParam("sent_at", String.valueOf(System.nanoTime()));
		}
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void networkReplyIsSavedAndCacheRequestGivesItBack() {
		assertSavedReplyIsFound(new CinemasRequest(), new CinemasRequest());
	}

	@Test
	public void paramsAddedWhenSendingDoNotChangeTheCacheKey() {
		assertSavedReplyIsFound(new TimedCinemasRequest(), new TimedCinemasRequest());
	}

	@Test
	public void signingKeyIsNotLogged() {
		assertSavedReplyIsFound(new CinemasRequest(), new CinemasRequest());
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains(MovieApp.sMD5Key));
		}
	}

	private void assertSavedReplyIsFound(CinemasRequest sent, CinemasRequest cachedRequest) {
		// Points the rx requests at this test's stub server.
		MovieApp.sBaseUrl = "http://127.0.0.1:" + server.getPort() + "/";
		HttpResult fresh = new NetworkRequest(sent).getHttpResult().toBlocking().first();
		assertTrue(fresh.isSuccess());
		assertTrue(fresh.getData().contains("\"cinemaId\":\"101\""));

		final List<HttpResult> cached = new ArrayList<>();
		AbsHttpResultSubscriber subscriber = new AbsHttpResultSubscriber() {
			@Override
			public void fetchCache(HttpResult cacheResult) {
				cached.add(cacheResult);
			}

			@Override
			public void onSuccess(HttpResult result) {
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
			}
		};
		// The cache request is expected to report the saved reply twice: as the observable's first
		// item and through fetchCache.
		HttpResult fromCache = new CacheRequest(cachedRequest, subscriber).getHttpResult().toBlocking().first();
		assertEquals(fresh.getData(), fromCache.getData());
		assertEquals(fresh.getData(), cached.get(0).getData());
	}
}
