package com.brivezo.rxnet.request;

/**
 * One request param; params sort by key, as the signature needs.
 */
public class RequestParam implements Comparable<RequestParam> {

	private final String key;
	private final String value;

	public RequestParam(String key, String value) {
		this.key = key;
		this.value = value == null ? "" : value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	@Override
	public int compareTo(RequestParam other) {
		return key.compareTo(other.key);
	}
}
