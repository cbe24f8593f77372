package com.brivezo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;

/** Keeps the outcome of one call; create it as an anonymous subclass so the data type is known. */
public abstract class Capture<T> extends SimpleRespondListener<T> {

	public boolean done;
	public T data;
	public Integer errorCode;
	public String message;
	public HttpResult result;

	@Override
	public void onSuccess(T data) {
		this.data = data;
		done = true;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage, HttpResult result) {
		this.errorCode = errorCode;
		this.message = errorMessage;
		this.result = result;
		done = true;
	}

	/** Waits for the call and expects success. */
	public T await() {
		Waits.until(() -> done);
		assertNull(message, errorCode);
		return data;
	}

	/** Waits for the call and expects failure; gives the error code. */
	public int awaitFailure() {
		Waits.until(() -> done);
		assertTrue("expected a failure", errorCode != null);
		return errorCode;
	}
}
