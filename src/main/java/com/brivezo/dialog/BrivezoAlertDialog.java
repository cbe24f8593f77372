package com.brivezo.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** The app's alert dialog. */
public final class BrivezoAlertDialog {
	/** The app's alert dialog builder. */
	public static class Builder extends AlertDialog.Builder {

		public Builder(Context context) {
			super(context);
		}
	}
}
