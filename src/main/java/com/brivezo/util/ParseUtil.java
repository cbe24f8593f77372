package com.brivezo.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class ParseUtil {

	private ParseUtil() {
	}

	/** The JSON object in the text, or null when the text is empty or not an object. */
	public static JSONObject parseJSONObject(String text) {
		try {
			return TextUtil.isEmpty(text) ? null : JSON.parseObject(text);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The int under key; a missing object or key gives 0. */
	public static int parseInt(JSONObject object, String key) {
		if (object == null || !object.containsKey(key)) {
			return 0;
		}
		return object.getIntValue(key);
	}

	public static <T> T parseObject(String text, Class<T> cls) {
		try {
			return TextUtil.isEmpty(text) ? null : JSON.parseObject(text, cls);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
