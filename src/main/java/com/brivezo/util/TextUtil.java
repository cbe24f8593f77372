package com.brivezo.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class TextUtil {

	private TextUtil() {
	}

	/** null, "" and blank text all count as empty. */
	public static boolean isEmpty(CharSequence text) {
		return text == null || text.toString().trim().length() == 0;
	}

	/** URL-encodes text as UTF-8; null gives "". */
	public static String encodeUTF8(String text) {
		if (text == null) {
			return "";
		}
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	public static String getString(Context context, int resId) {
		return context.getString(resId);
	}
}
