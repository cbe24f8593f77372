/*
 * Mutable result holder filled through setters, as HttpResultFactory does; subscribers branch on
 * isSuccess, and httpResultType tells a cached reply from a network one.
 */
package com.brivezo.rxnet.entity;

/**
 * A reply read from the network or the cache: errCode 0 is success; data holds the reply's data
 * as JSON text.
 */
public class HttpResult {

	private int errCode;
	private String errMsg;
	private String data;
	/**
	 * Defaults to network, so only cached results need the type set.
	 */
	private HttpResultType httpResultType = HttpResultType.NETWORK_RESULT;

	/**
	 * Only errCode counts here: unlike the net package's HttpResult, null data still passes as
	 * success.
	 */
	public boolean isSuccess() {
		return errCode == 0;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public HttpResultType getHttpResultType() {
		return httpResultType;
	}

	public void setHttpResultType(HttpResultType httpResultType) {
		this.httpResultType = httpResultType;
	}

	@Override
	public String toString() {
		return "HttpResult{errCode=" + errCode + ", errMsg=" + errMsg + ", type=" + httpResultType + ", data=" + data + "}";
	}

	public enum HttpResultType {
		CACHE_RESULT, NETWORK_RESULT
	}
}
