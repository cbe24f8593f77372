/*
 * Reads a color resource resolved against the context's current theme.
 */
package com.brivezo.util;

import android.content.Context;

public final class ResourceUtil {

	private ResourceUtil() {
	}

	public static int getColor(Context context, int colorResId) {
		return context.getResources().getColor(colorResId, context.getTheme());
	}
}
