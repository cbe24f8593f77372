/*
 * HTTP verbs; BaseQuery builds its params with GET or POST only.
 */
package com.brivezo.net.core;

public enum HttpMethod {
	GET, POST, PUT, DELETE
}
