package com.brivezo.rxnet.subscriber;

import com.brivezo.rxnet.entity.HttpResult;

import rx.Subscriber;

/**
 * Receives a cached result first (null when none is cached), then each result as success or
 * failure.
 */
public abstract class AbsHttpResultSubscriber extends Subscriber<HttpResult> {

	public void fetchCache(HttpResult cacheResult) {
	}

	public abstract void onSuccess(HttpResult result);

	public abstract void onFailure(int errCode, String errMsg);

	@Override
	public void onNext(HttpResult result) {
		if (result.isSuccess()) {
			onSuccess(result);
		} else {
			onFailure(result.getErrCode(), result.getErrMsg());
		}
	}

	@Override
	public void onError(Throwable e) {
		onFailure(-1, String.valueOf(e.getMessage()));
	}

	@Override
	public void onCompleted() {
	}
}
