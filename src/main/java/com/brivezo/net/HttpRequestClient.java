/*
 * A shared instance wraps each HttpRequest in a FutureTask, gives it the common OkHttpClient and
 * its response handler, and runs it on a four-thread pool. Running tasks are filed per Context and
 * per request key. That lets cancelRequests cancel everything one context started, and lets remove
 * drop a single entry.
 */
package com.brivezo.net;

import android.content.Context;

import com.brivezo.rxnet.httpclient.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import okhttp3.OkHttpClient;

/**
 * Runs HttpRequests on a background pool and keeps the running ones of each context, so that a
 * screen that closes can cancel its own.
 */
public class HttpRequestClient {

	private static final HttpRequestClient instance = new HttpRequestClient();

	private final ExecutorService executor = Executors.newFixedThreadPool(4);
	private final OkHttpClient okHttpClient = OkHttpClientManager.getOkHttpClient();
	/**
	 * Keys are weak, so a context that is garbage collected drops its entry. WeakHashMap is not
	 * thread-safe, so every access locks it.
	 */
	private final Map<Context, Map<String, Future<?>>> requests = new WeakHashMap<>();

	public static HttpRequestClient getInstance() {
		return instance;
	}

	public void sendRequest(Context context, HttpRequest request, AsyncHttpResponseHandler responseHandler) {
		request.setResponseHandler(responseHandler).setOkHttpClient(okHttpClient);
		FutureTask<Void> task = new FutureTask<>(request, null);
		synchronized (requests) {
			Map<String, Future<?>> running = requests.get(context);
			if (running == null) {
				running = new HashMap<>();
				requests.put(context, running);
			}
			// The task is filed before execute so the entry exists by the time it could finish. A
			// second request with the same key under the same context replaces the earlier entry.
			running.put(request.getUrlRequestKey(), task);
		}
		executor.execute(task);
	}

	/** Interrupts the context's running requests; they then end without callbacks. */
	public void cancelRequests(Context context) {
		Map<String, Future<?>> running;
		synchronized (requests) {
			running = requests.remove(context);
		}
		if (running != null) {
			for (Future<?> future : running.values()) {
				future.cancel(true);
			}
		}
	}

	void remove(Context context, String urlRequestKey) {
		synchronized (requests) {
			Map<String, Future<?>> running = requests.get(context);
			if (running != null) {
				running.remove(urlRequestKey);
			}
		}
	}
}
