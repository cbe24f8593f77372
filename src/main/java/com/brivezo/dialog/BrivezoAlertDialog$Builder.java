package com.brivezo.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** The app's alert dialog builder. */
public class BrivezoAlertDialog$Builder extends AlertDialog.Builder {

	public BrivezoAlertDialog$Builder(Context context) {
		super(context);
	}
}
