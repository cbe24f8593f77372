package com.brivezo.net.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivezo.app.MovieApp;
import com.brivezo.net.result.HttpResult;
import com.brivezo.util.ParseUtil;
import com.brivezo.util.TextUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * Keeps replies by request key, with their expiry, in the app's own SharedPreferences. Only
 * requests with a cache action are cached.
 */
public final class RequestCacheManager {

	/** How long a cached reply stays fresh. */
	public static final long EXPIRE_MILLIS = 5 * 60 * 1000;

	private RequestCacheManager() {
	}

	private static SharedPreferences prefs() {
		return MovieApp.getInstance().getSharedPreferences("request_cache", Context.MODE_PRIVATE);
	}

	public static boolean isRespondCacheable(String cacheAction) {
		return !TextUtil.isEmpty(cacheAction);
	}

	/** A reply is kept only for a cacheable action and when the server reports status 0. */
	public static boolean isResultSuccess(String cacheAction, HttpResult result) {
		if (!isRespondCacheable(cacheAction) || !result.isSuccess()) {
			return false;
		}
		JSONObject reply = ParseUtil.parseJSONObject(result.getData());
		return reply != null && ParseUtil.parseInt(reply, "status") == 0;
	}

	public static long getExpireTime(String cacheAction) {
		return System.currentTimeMillis() + EXPIRE_MILLIS;
	}

	public static CacheData getCacheData(String key) {
		SharedPreferences prefs = prefs();
		String data = prefs.getString(key, null);
		return data == null ? null : new CacheData(data, prefs.getLong(key + "#expired", 0));
	}

	public static void saveCacheData(String cacheAction, String key, String data, long expiredTime) {
		prefs().edit().putString(key, data).putLong(key + "#expired", expiredTime).apply();
	}
}
