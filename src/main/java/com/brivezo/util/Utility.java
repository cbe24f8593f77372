/*
 * Android helpers that give the external storage root path and show or hide the soft keyboard.
 */
package com.brivezo.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class Utility {

	private Utility() {
	}

	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** Focuses the field and shows the soft keyboard for it after the delay. */
	public static void showSoftInputWindow(final Context context, final EditText editText, long delayMillis) {
		editText.requestFocus();
		// The keyboard request runs on the field's message queue after delayMillis, later than the
		// focus request above.
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		}, delayMillis);
	}

	public static void hideSoftInputWindow(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so the call
		// does nothing.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
