package com.brivezo.net.cache;

/**
 * A cached reply and the time, in milliseconds, after which it is stale.
 */
public class CacheData {

	private final String data;
	private final long expiredTime;

	public CacheData(String data, long expiredTime) {
		this.data = data;
		this.expiredTime = expiredTime;
	}

	public String getData() {
		return data;
	}

	public long getExpiredTime() {
		return expiredTime;
	}
}
