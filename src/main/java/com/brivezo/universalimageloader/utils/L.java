package com.brivezo.universalimageloader.utils;

import android.util.Log;

/**
 * Logging for the image loader.
 */
public final class L {

	private static final String TAG = "ImageLoader";

	private L() {
	}

	/**
	 * Logs an error with its stack trace.
	 */
	public static void e(Throwable e) {
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
