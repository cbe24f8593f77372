package com.brivezo.rxnet.entity;

public enum HttpResult$HttpResultType {
	CACHE_RESULT, NETWORK_RESULT
}
