/*
 * Holds one OkHttpClient, built once when the class loads, so every request shares its connection
 * pool.
 */
package com.brivezo.rxnet.httpclient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class OkHttpClientManager {

	/**
	 * 15 seconds to connect, 20 seconds to read.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(20, TimeUnit.SECONDS)
			.build();

	private OkHttpClientManager() {
	}

	public static OkHttpClient getOkHttpClient() {
		return okHttpClient;
	}
}
