package com.brivezo.core;

import android.content.Context;

import com.brivezo.log.Log;

/**
 * Usage events. The Umeng analytics SDK is not part of this build: events are written to the log.
 */
public final class UMeng {

	private UMeng() {
	}

	public static void event(Context context, String eventId) {
		Log.d("UMeng", "event: " + eventId);
	}
}
