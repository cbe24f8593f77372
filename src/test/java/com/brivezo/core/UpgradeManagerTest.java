/*
 * Checks that both upgrade listeners treat version 1.0.1 as newer than the app's 1.0, each showing
 * a dialog with the upgrade label on its positive button.
 */
package com.brivezo.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brivezo.model.AppVersion;
import com.brivezo.net.wrapper.SimpleRespondListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

	@Test
	public void threePartVersionIsNewer() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BrivezoUpgradeManager manager = BrivezoUpgradeManager.newInstance(activity, 0);
		AppVersion version = new AppVersion();
		// The app's own version is 1.0.
		version.setVersion("1.0.1");
		for (SimpleRespondListener<AppVersion> check : List.of(new BrivezoUpgradeManager.QueryNewVersionListener(manager),
				new BrivezoUpgradeManager.CheckUpdateListener(manager))) {
			// Clearing the recorded dialogs first makes getLatestAlertDialog return this
			// listener's dialog, not the earlier one.
			ShadowAlertDialog.reset();
			// Calls the listener directly with the version, with no network request.
			check.onSuccess(version);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("马上升级", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		}
	}
}
