/*
 * Inflates a layout with no parent, so the layout params of its XML root are not applied.
 */
package com.brivezo.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public final class ViewUtil {

	private ViewUtil() {
	}

	public static View inflate(Context context, int layoutResId) {
		return LayoutInflater.from(context).inflate(layoutResId, null);
	}
}
