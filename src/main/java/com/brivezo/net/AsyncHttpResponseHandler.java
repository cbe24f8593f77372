package com.brivezo.net;

import android.os.Handler;
import android.os.Looper;

import com.brivezo.net.result.HttpResult;

/**
 * Receives a request's start, cache and finish on the main thread.
 */
public abstract class AsyncHttpResponseHandler {

	private final Handler handler = new Handler(Looper.getMainLooper());

	final void sendStartMessage() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onStart();
			}
		});
	}

	final void sendCacheMessage(final HttpResult result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onCache(result);
			}
		});
	}

	final void sendFinishMessage(final HttpResult result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onFinish(result);
			}
		});
	}

	public void onStart() {
	}

	/** The cached result, or an empty one when nothing is cached. */
	public void onCache(HttpResult result) {
	}

	public abstract void onFinish(HttpResult result);
}
