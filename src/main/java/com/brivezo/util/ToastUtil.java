/*
 * Shows short toasts; the text overload skips null or blank text, while the resource overload
 * always shows.
 */
package com.brivezo.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

	private ToastUtil() {
	}

	public static void showShort(Context context, String text) {
		if (!TextUtil.isEmpty(text)) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
