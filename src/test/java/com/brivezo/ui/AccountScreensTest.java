/*
 * Drives the login, register, change-password and find-password screens, and the account tab's
 * version check, through Robolectric against a stub server. The tests type into fields, click
 * buttons and poll with Waits for the asynchronous replies. Success means the activity finishes
 * with RESULT_OK and UserManager reports a login. The version test follows the upgrade into
 * DownloadService and checks the saved file.
 */
package com.brivezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.brivezo.StubServerRule;
import com.brivezo.Waits;
import com.brivezo.core.Configurators;
import com.brivezo.core.UserManager;
import com.brivezo.downloader.DownloadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	@Rule
	public StubServerRule stub = new StubServerRule();

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Polls the supplier until it gives an Intent, using the one-slot array to carry the value out
	 * of the lambda.
	 */
	private static Intent next(Supplier<Intent> intents) {
		Intent[] intent = new Intent[1];
		Waits.until(() -> (intent[0] = intents.get()) != null);
		return intent[0];
	}

	private static void assertLoggedIn(Activity activity) {
		Waits.until(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(UserManager.isLogin());
	}

	@Test
	public void registerFromLoginWithIssuedCodeEndsLoggedIn() {
		String phone = "13700137000";
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		click(login, R.id.tv_register);
		// Register is opened for a result, so the login screen can finish once registration
		// succeeds.
		Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
		ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class, intent).setup().get();
		type(register, R.id.et_phone, phone);
		click(register, R.id.btn_validcode);
		// The code is sent asynchronously, so this waits until the stub has issued one for this
		// phone.
		Waits.until(() -> stub.server.issuedCode(phone) != null);
		type(register, R.id.et_password, "abcdef");
		type(register, R.id.et_confirm_password, "abcdef");
		type(register, R.id.et_validcode, stub.server.issuedCode(phone));
		click(register, R.id.but_register);
		assertLoggedIn(register);
		assertEquals(phone, UserManager.getUserName());
		// Delivers the register screen's result to the login screen, which is then expected to
		// finish logged in as well.
		shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
		assertLoggedIn(login);
	}

	@Test
	public void registerFieldChecksToastAndSendNothing() {
		ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
		// Each row holds the phone, password, confirmation, code and expected toast. Each row
		// breaks one check, and all four fields are set on every round, so no value carries over
		// from the previous case.
		String[][] cases = {
				{"", "abcdef", "abcdef", "1234", "请输入手机号"},
				{"13700137000", "abc", "abc", "1234", "密码长度不能少于6位"},
				{"13700137000", "abcdef", "abcdeg", "1234", "两次输入的密码不一致"},
				{"13700137000", "abcdef", "abcdef", "", "请输入验证码"}};
		for (String[] c : cases) {
			type(register, R.id.et_phone, c[0]);
			type(register, R.id.et_password, c[1]);
			type(register, R.id.et_confirm_password, c[2]);
			type(register, R.id.et_validcode, c[3]);
			click(register, R.id.but_register);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		// Every request shows the progress dialog first.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void loginWrongPasswordStaysThenRightOneLogsIn() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		type(login, R.id.et_phone, "13800138000");
		type(login, R.id.et_password, "654321");
		click(login, R.id.btn_login);
		// Waits for the error toast before checking that the screen stayed open, because the reply
		// arrives asynchronously.
		Waits.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(UserManager.isLogin());
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		assertLoggedIn(login);
	}

	@Test
	public void changePasswordThenLoginWithNewOne() {
		// The screen needs a logged-in user, and the old password typed below must match the stub
		// account's.
		stub.login();
		ActivityChangePassword change = Robolectric.buildActivity(ActivityChangePassword.class).setup().get();
		type(change, R.id.et_old_password, "123456");
		type(change, R.id.et_new_password, "abcdef");
		type(change, R.id.et_confirm_password, "abcdef");
		click(change, R.id.btn_confirm_password_change);
		Waits.until(change::isFinishing);
		assertEquals("密码已更新", ShadowToast.getTextOfLatestToast());
		// Logging out makes the login below go to the server with the new password.
		UserManager.logout();
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		type(login, R.id.et_phone, "13800138000");
		type(login, R.id.et_password, "abcdef");
		click(login, R.id.btn_login);
		assertLoggedIn(login);
	}

	@Test
	public void findPasswordWithIssuedCodeLogsInWithNewPassword() {
		String phone = "13800138000";
		ActivityFindPassword find = Robolectric.buildActivity(ActivityFindPassword.class).setup().get();
		type(find, R.id.edittext_phone, phone);
		click(find, R.id.btn_validcode);
		Waits.until(() -> stub.server.issuedCode(phone) != null);
		type(find, R.id.edittext_password, "654321");
		type(find, R.id.edittext_password_second, "654321");
		type(find, R.id.edittext_validcode, stub.server.issuedCode(phone));
		click(find, R.id.btn_submit);
		assertLoggedIn(find);
	}

	@Test
	public void newerVersionOffersUpgradeThatDownloadsTheApk() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentTabAccount tab = new FragmentTabAccount();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		tab.getView().findViewById(R.id.tv_check_version).performClick();
		// A progress dialog shows while the version is fetched. Once another dialog has replaced
		// it, the reply has been handled.
		Waits.until(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("马上升级", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the upgrade is expected to start DownloadService.
		Intent intent = next(shadowOf(RuntimeEnvironment.getApplication())::getNextStartedService);
		assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());

		File apk = new File(Configurators.getAppDownloadDirectory(), host.getString(R.string.app_name) + ".apk");
		// Any earlier file is removed so that the length check reflects only this download.
		apk.delete();
		// The captured intent is run through the service by hand, with start id 1.
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
		// The installer is asked once the file is saved.
		assertEquals(Intent.ACTION_VIEW, next(shadowOf(RuntimeEnvironment.getApplication())::getNextStartedActivity).getAction());
		// The saved file must hold the stub's full 2048 bytes.
		assertEquals(2048, apk.length());
	}
}
