/*
 * Keeps at most one progress dialog per context. Showing creates the dialog or reuses the one
 * already kept, then updates its message. Dismissing removes the dialog from the map and closes it
 * if it is showing.
 */
package com.brivezo.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.WeakHashMap;

/**
 * One progress dialog per context; showing again reuses it and dismissing removes it.
 */
public final class Progress {

	/**
	 * Weak keys let the map drop a context and its dialog once nothing else holds that context.
	 */
	private static final WeakHashMap<Context, ProgressDialog> dialogs = new WeakHashMap<>();

	private Progress() {
	}

	public static Dialog showProgress(Context context) {
		return showProgress(context, "请稍候...");
	}

	public static Dialog showProgress(Context context, String message) {
		ProgressDialog dialog = dialogs.get(context);
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialogs.put(context, dialog);
		}
		dialog.setMessage(message);
		// For a finishing activity the dialog is stored and returned but not shown.
		if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
			dialog.show();
		}
		return dialog;
	}

	public static void dismissProgress(Context context) {
		ProgressDialog dialog = dialogs.remove(context);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
