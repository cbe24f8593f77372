/*
 * Builds net HttpResult values: makeResult for a reply, and each transport failure with its own
 * negative code, a user-facing message and null data, so isSuccess() is false for all of them.
 */
package com.brivezo.net.result;

import android.content.Context;

public final class HttpResultFactory {

	/**
	 * Kept negative so they never clash with code 0, which HttpResult treats as a reply that
	 * arrived.
	 */
	public static final int CODE_EMPTY = -1;
	public static final int CODE_NETWORK_DISABLED = -2;
	public static final int CODE_UNKNOWN_HOST = -3;
	public static final int CODE_TIMEOUT = -4;
	public static final int CODE_EXCEPTION = -5;

	private HttpResultFactory() {
	}

	/**
	 * Every other factory method goes through here.
	 */
	public static HttpResult makeResult(int code, String message, String data) {
		return new HttpResult(code, message, data);
	}

	/**
	 * Code -1 with an empty message and null data.
	 */
	public static HttpResult makeEmptyResult() {
		return makeResult(CODE_EMPTY, "", null);
	}

	public static HttpResult makeNetworkDisabledResult(Context context) {
		return makeResult(CODE_NETWORK_DISABLED, "网络不可用，请检查网络设置", null);
	}

	public static HttpResult makeUnknownHostResult() {
		return makeResult(CODE_UNKNOWN_HOST, "无法连接服务器，请稍后再试", null);
	}

	public static HttpResult makeTimeoutResult() {
		return makeResult(CODE_TIMEOUT, "网络连接超时，请稍后再试", null);
	}

	public static HttpResult makeDefaultExceptionResult() {
		return makeResult(CODE_EXCEPTION, "网络请求失败，请稍后再试", null);
	}
}
