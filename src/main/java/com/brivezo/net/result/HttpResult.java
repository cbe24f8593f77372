package com.brivezo.net.result;

/**
 * Outcome of one request: code 0 means the reply arrived, any other code is a transport error
 * with a readable message. data holds the reply text.
 */
public class HttpResult {

	public enum ResultType {
		CACHE, NETWORK
	}

	private final int code;
	private final String message;
	private final String data;
	private ResultType resultType = ResultType.NETWORK;

	public HttpResult(int code, String message, String data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}

	public boolean isSuccess() {
		return code == 0 && data != null;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}

	public ResultType getResultType() {
		return resultType;
	}

	public void setResultType(ResultType resultType) {
		this.resultType = resultType;
	}

	@Override
	public String toString() {
		return "HttpResult{code=" + code + ", message=" + message + ", type=" + resultType + ", data=" + data + "}";
	}
}
