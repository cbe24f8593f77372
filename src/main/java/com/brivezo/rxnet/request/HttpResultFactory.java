/*
 * Builds rxnet HttpResult values through make(); the failure codes -4 and -5 match the net
 * package's timeout and exception codes.
 */
package com.brivezo.rxnet.request;

import com.brivezo.rxnet.entity.HttpResult;

public final class HttpResultFactory {

	private HttpResultFactory() {
	}

	/** A successful result holding the given data, as read back from the cache. */
	public static HttpResult makeHttpResult(String data) {
		return make(0, "OK", data);
	}

	public static HttpResult makeTimeoutResult() {
		return make(-4, "网络连接超时，请稍后再试", null);
	}

	public static HttpResult makeDefaultExceptionResult() {
		return make(-5, "网络请求失败，请稍后再试", null);
	}

	/**
	 * Leaves the result type at its NETWORK_RESULT default.
	 */
	private static HttpResult make(int code, String message, String data) {
		HttpResult result = new HttpResult();
		result.setErrCode(code);
		result.setErrMsg(message);
		result.setData(data);
		return result;
	}
}
