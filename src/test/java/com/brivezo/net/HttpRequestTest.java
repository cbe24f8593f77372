/*
 * Runs HttpRequestClient against a local JDK HttpServer under Robolectric. Each test sends a
 * request, waits until the listener records a result, then checks the parsed data, the cache hit
 * count or the error code. The /movies route counts its hits and echoes the query, /slow stalls
 * before failing, and /broken fails at once.
 */
package com.brivezo.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brivezo.Waits;
import com.brivezo.net.core.HttpMethod;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.result.HttpResultFactory;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

	private HttpServer server;
	/**
	 * Counts the requests that reached /movies, so a reply served from cache can be told apart
	 * from one that came over the network.
	 */
	private final AtomicInteger hits = new AtomicInteger();
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Holds the listener's result for the latest send: the parsed list on success, or the error
	 * code on failure.
	 */
	private final List<Object> outcome = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/movies", exchange -> {
			// The body carries the hit count and the raw query. For example, the first request
			// with city_id=1 yields the list m1, city_id=1.
			byte[] body = ("{\"status\":0,\"message\":\"OK\",\"data\":[\"m" + hits.incrementAndGet() + "\",\""
					+ exchange.getRequestURI().getQuery() + "\"]}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.createContext("/slow", exchange -> {
			try {
				// Sleeps longer than the 200 ms call timeout used in callTimeoutFinishesAsTimeout.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.createContext("/broken", exchange -> {
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void send(String url, String cacheAction) {
		send(new HttpRequest(context, url, new RequestParams(HttpMethod.GET).put("city_id", "1").setCacheAction(cacheAction)));
	}

	private void send(HttpRequest request) {
		// Cleared first so that the wait below ends only on this request's result, not on one left
		// from a previous send.
		outcome.clear();
		HttpRequestClient.getInstance().sendRequest(context, request,
				new SimpleRespondListener<List<String>>() {
					@Override
					public void onSuccess(List<String> data) {
						outcome.add(data);
					}

					@Override
					public void onFailure(int errorCode, String errorMessage, HttpResult result) {
						outcome.add(errorCode);
					}
				});
		Waits.until(() -> !outcome.isEmpty());
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Test
	public void successParsesDataToTheListenersType() {
		send(url("/movies"), null);
		assertEquals(List.of("m1", "city_id=1"), outcome.get(0));
	}

	@Test
	public void cachedReplyAnswersAgainWithoutTheNetwork() {
		send(url("/movies"), "movies");
		send(url("/movies"), "movies");
		// A single hit means the second reply came from the cache stored under the movies action.
		assertEquals(List.of("m1", "city_id=1"), outcome.get(0));
		assertEquals(1, hits.get());

		// Without a cache action the request goes to the network, which is now the second hit.
		send(url("/movies"), null);
		assertEquals(List.of("m2", "city_id=1"), outcome.get(0));
	}

	@Test
	public void badHostAndHttpErrorsFail() {
		send("not-a-url", null);
		assertEquals(HttpResultFactory.CODE_UNKNOWN_HOST, outcome.get(0));
		send(url("/broken"), null);
		assertEquals(HttpResultFactory.CODE_EXCEPTION, outcome.get(0));
	}

	@Test
	public void callTimeoutFinishesAsTimeout() {
		HttpRequest request = new HttpRequest(context, url("/slow"), new RequestParams(HttpMethod.GET)) {
			@Override
			public HttpRequest setOkHttpClient(OkHttpClient client) {
				// Wraps whatever client is set on this request with a 200 ms call timeout, shorter
				// than the /slow route's one-second delay.
				return super.setOkHttpClient(client.newBuilder().callTimeout(200, TimeUnit.MILLISECONDS).build());
			}
		};
		send(request);
		assertEquals(HttpResultFactory.CODE_TIMEOUT, outcome.get(0));
	}
}
