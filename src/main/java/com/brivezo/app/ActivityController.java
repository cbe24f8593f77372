package com.brivezo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivezo.ui.ActivityHomepager;
import com.brivezo.ui.ActivityLogin;

public final class ActivityController {

	/** Request code of the login screen; a screen that needs a login reads it back. */
	public static final int REQUEST_LOGIN = 102;

	private ActivityController() {
	}

	/** Brings the home screen to the top, closing the screens above it, with the bundle's extras. */
	public static void returnHomepager(Context context, Bundle bundle) {
		Intent intent = new Intent(context, ActivityHomepager.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	/** Opens the login screen for a result. */
	public static void gotoActivityLogin(Context context) {
		Intent intent = new Intent(context, ActivityLogin.class);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, REQUEST_LOGIN);
		} else {
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
