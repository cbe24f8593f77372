/*
 * A static logging front that forwards to android.util.Log.println at the given level, only while
 * Configurators.isDebuggable() is true; d and i fix the level.
 */
package com.brivezo.log;

import com.brivezo.core.Configurators;

/**
 * App log. Writes through android.util.Log only while the app is debuggable.
 */
public final class Log {

	private Log() {
	}

	public static boolean isEnabled() {
		return Configurators.isDebuggable();
	}

	public static void log(int level, String tag, Object msg) {
		if (isEnabled()) {
			// String.valueOf turns a null message into "null".
			android.util.Log.println(level, tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		log(android.util.Log.DEBUG, tag, msg);
	}

	public static void i(String tag, String msg) {
		log(android.util.Log.INFO, tag, msg);
	}
}
