// Stand-in for the Umeng update SDK. Its update service is not part of this build, so every check
// answers that no update exists: no dialog is shown and nothing is downloaded.
package com.umeng.update;

import android.content.Context;

import java.io.File;

public final class UmengUpdateAgent {

	private UmengUpdateAgent() {
	}

	public static void setDeltaUpdate(boolean deltaUpdate) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	/** Checks for an update: there is none. */
	public static void update(Context context) {
	}

	/** Nothing to download without an update. */
	public static void startDownload(Context context, UpdateResponse response) {
	}

	public static void startInstall(Context context, File file) {
	}
}
