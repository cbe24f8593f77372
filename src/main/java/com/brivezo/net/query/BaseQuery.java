/*
 * Builds and sends every API call: get() and post() start a param set with its verb, callers then
 * add their own params, and send() adds the session id, puts the base URL before the path and
 * hands the request to the shared client.
 */
package com.brivezo.net.query;

import android.content.Context;

import com.brivezo.app.MovieApp;
import com.brivezo.core.UserManager;
import com.brivezo.net.AsyncHttpResponseHandler;
import com.brivezo.net.HttpRequest;
import com.brivezo.net.HttpRequestClient;
import com.brivezo.net.RequestParams;
import com.brivezo.net.core.HttpMethod;

/**
 * Sends one API call to a path under MovieApp.sBaseUrl, with the logged-in user's session id.
 */
final class BaseQuery {

	private BaseQuery() {
	}

	static RequestParams get() {
		return new RequestParams(HttpMethod.GET);
	}

	static RequestParams post() {
		return new RequestParams(HttpMethod.POST);
	}

	static void send(Context context, String path, RequestParams params, AsyncHttpResponseHandler listener) {
		// Every call carries it, login included.
		params.put("session_id", UserManager.getSessionId());
		HttpRequest request = new HttpRequest(context, MovieApp.sBaseUrl + path, params);
		HttpRequestClient.getInstance().sendRequest(context, request, listener);
	}
}
