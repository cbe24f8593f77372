package com.brivezo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogUtil {

	private DialogUtil() {
	}

	/** A message with one button; a null listener just closes the dialog. */
	public static Dialog showDialog(Context context, String message, String buttonText,
			DialogInterface.OnClickListener listener) {
		return showDialog(context, message, buttonText, listener, null, null);
	}

	/** A message with a positive and, when its text is not null, a negative button. */
	public static Dialog showDialog(Context context, String message, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		BrivezoAlertDialog.Builder builder = new BrivezoAlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton(positiveText, positiveListener);
		if (negativeText != null) {
			builder.setNegativeButton(negativeText, negativeListener);
		}
		Dialog dialog = builder.create();
		dialog.show();
		return dialog;
	}
}
