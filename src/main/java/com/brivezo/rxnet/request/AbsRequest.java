/*
 * A request that gives its result as an RxJava Observable.
 */
package com.brivezo.rxnet.request;

import com.brivezo.rxnet.entity.HttpResult;

import rx.Observable;

public abstract class AbsRequest {

	public abstract Observable<HttpResult> getHttpResult();
}
