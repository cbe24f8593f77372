package com.brivezo.rxnet.interception;

import com.brivezo.rxnet.request.HttpRequest;

/**
 * Sees a request just before its params are signed and sent, and may add params or headers.
 */
public interface HttpRequestInterception<T extends HttpRequest> {
	void intercept(T request);
}
