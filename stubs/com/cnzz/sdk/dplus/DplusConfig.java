// Stand-in for the CNZZ Dplus analytics SDK: it keeps the token and channel the app gives it and
// reports nothing.
package com.cnzz.sdk.dplus;

import android.content.Context;

public final class DplusConfig {

	static String token;
	static String channel;

	private DplusConfig() {
	}

	public static void setToken(Context context, String appToken) {
		token = appToken;
	}

	public static void setChannel(String channelName) {
		channel = channelName;
	}
}
