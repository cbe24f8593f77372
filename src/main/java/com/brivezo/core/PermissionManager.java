/*
 * Thin static wrappers over the support library's runtime permission calls. They check before
 * acting, report whether a rationale should be shown after an earlier denial, and request, with
 * the answer coming back to the activity.
 */
package com.brivezo.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/** Runtime permissions. */
public final class PermissionManager {

	private PermissionManager() {
	}

	/** True when every one of the permissions is granted. */
	public static boolean hasSelfPermission(Context context, String... permissions) {
		// An empty list passes, since the loop never runs; the first denied permission returns
		// false.
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static boolean shouldRationale(Activity activity, String permission) {
		return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
	}

	public static void requestPermission(Activity activity, String permission, int requestCode) {
		requestPermission(activity, new String[]{permission}, requestCode);
	}

	/** The answer arrives in the activity's onRequestPermissionsResult with the request code. */
	public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
		ActivityCompat.requestPermissions(activity, permissions, requestCode);
	}
}
