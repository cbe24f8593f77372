/*
 * Password reset screen: the user enters a phone number, the new password twice and a verification
 * code. Asking for a code validates the phone, refuses while a countdown for that phone is still
 * running, then calls the server; on success it shows a tip and starts the countdown. Submitting,
 * by button or by the code field's Done key, validates every field and sends the MD5 of the new
 * password with the code. After a successful reset it logs in at once with the same phone and
 * hash, and onLoginFinished closes the screen. The progress shown at submit stays up through both
 * the reset and the login requests.
 */
package com.brivezo.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.core.UMeng;
import com.brivezo.core.UserManager;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.MD5;
import com.brivezo.util.Progress;
import com.brivezo.util.Utility;
import com.brivezo.util.VerifyUtil;
import com.brivezo.widget.CountDownButton;

public class ActivityFindPassword extends ActivityBaseCommonTitle implements
		View.OnClickListener, UserManager.IOnLoginListener, CountDownButton.ICountDownListener {

	private EditText phoneEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private EditText validcodeEdit;
	/**
	 * Package-private rather than private, because SendValidcodeListener starts the countdown on
	 * it after a code is sent.
	 */
	CountDownButton countDownButton;
	private Button submitButton;

	/**
	 * Static helpers take the activity explicitly, so the static nested listeners can call back
	 * into it.
	 */
	static void showValidcodeSentTip(ActivityFindPassword activity) {
		activity.toastShort(R.string.tips_send_verify_code);
	}

	/**
	 * Reads the fields again when it runs and hashes the password the same way as the reset
	 * request, so the login uses the credentials that were just set. The activity is the login
	 * listener, so the result arrives in onLoginFinished.
	 */
	static void loginWithNewPassword(ActivityFindPassword activity) {
		Query.UserQuery.login(activity.mContext, activity.getPhone(),
				MD5.makeMd5(activity.getNewPassword()), activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_find_password);
		phoneEdit = (EditText) findViewById(R.id.edittext_phone);
		newPasswordEdit = (EditText) findViewById(R.id.edittext_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.edittext_password_second);
		validcodeEdit = (EditText) findViewById(R.id.edittext_validcode);
        validcodeEdit.setOnEditorActionListener(new ValidcodeDoneListener(this));
		countDownButton = (CountDownButton) findViewById(R.id.btn_validcode);
		// The countdown ticks come back through onCountDown, and its end comes back through
		// onReset, both registered just below.
		countDownButton.settingCountDown(60, 1);
		countDownButton.setOnClickListener(this);
		countDownButton.setICountDownListener(this);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asks whether a countdown for the typed phone is still running; unlike in onClick, the
		// result is not used here.
		countDownButton.checkCountDownContinued(getPhone());
		Utility.showSoftInputWindow(mContext, phoneEdit, 200);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_validcode:
			if (VerifyUtil.isPhoneEnable(mContext, phoneEdit)){
				// A countdown still running for this phone blocks a new request, and only a tip
				// toast is shown.
				if (countDownButton.checkCountDownContinued(getPhone())) {
					toastShort(R.string.tip_ask_validcode);
					return;
				}
				// This progress is dismissed by SendValidcodeListener on both success and failure.
				Progress.showProgress(mContext);
				Query.ValidcodeQuery.resetValidcode(mContext, getPhone(),
						new SendValidcodeListener(this));
			}
			break;
		case R.id.btn_submit:
			submitResetPassword();
			break;
		default:
			break;
		}
	}

	final void submitResetPassword() {
		// The checks short-circuit in order: phone, new password present, confirmation present,
		// length against a minimum of 6 for both fields, then code present. Only the first failing
		// check reports to the user, and nothing is sent until all of them pass.
		if (VerifyUtil.isPhoneEnable(mContext, phoneEdit)
				&& !VerifyUtil.isPasswordEmpty(mContext, newPasswordEdit,
						"请输入新密码")
				&& !VerifyUtil.isPasswordEmpty(mContext,
						confirmPasswordEdit, "请输入确认密码")
				&& !VerifyUtil.isPasswordLess(mContext, 6, newPasswordEdit,
						confirmPasswordEdit)
				&& !VerifyUtil.isValidcodeEmpty(mContext, validcodeEdit)) {
			// The plain texts are compared before any hashing, and a mismatch stops the submit
			// with a toast.
			if (!getNewPassword().equals(
					confirmPasswordEdit.getText().toString())) {
				toastShort("两次输入的密码不一致");
				return;
			}
			// The analytics event is logged only after every check has passed.
			UMeng.event(mContext, "event_findpsw");
			Progress.showProgress(mContext);
			// Only the MD5 hash of the new password is sent; the verification code is sent as
			// typed.
			Query.UserQuery.resetPassword(mContext, getPhone(),
					MD5.makeMd5(getNewPassword()), validcodeEdit.getText()
							.toString(),
					new ResetPasswordListener(this));
		}
	}

	/**
	 * Ends the reset flow: this dismisses the progress that was shown in submitResetPassword. The
	 * password has already been reset by the time this runs, so both outcomes close the screen,
	 * and only the result code differs.
	 */
	@Override
	public void onLoginFinished(boolean success) {
		Progress.dismissProgress(mContext);
		if (success) {
			performBack(RESULT_OK, null);
		} else {
			performBack(RESULT_CANCELED, null);
		}
	}

	@Override
	public void onCountDown(long leftDown) {
		countDownButton.setText(leftDown + "秒");
	}

	@Override
	public void onReset() {
		countDownButton.setText("获取验证码");
	}

	final String getPhone() {
		return phoneEdit.getText().toString();
	}

	final String getNewPassword() {
		return newPasswordEdit.getText().toString();
	}

    /** The validation-code field's done action submits the reset. */
    static class ValidcodeDoneListener implements TextView.OnEditorActionListener {

        final ActivityFindPassword activity;

        ValidcodeDoneListener(ActivityFindPassword activity) {
            this.activity = activity;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity.submitResetPassword();
                return true;
            }
            return false;
        }
    }

    static class SendValidcodeListener extends SimpleRespondListener<Void>
    {
        /**
         * Each listener holds the activity in an explicit field instead of an implicit outer
         * reference.
         */
        final ActivityFindPassword activity;

        SendValidcodeListener(ActivityFindPassword activity)
        {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Void data)
        {
            Progress.dismissProgress(this.activity.mContext);
            ActivityFindPassword.showValidcodeSentTip(this.activity);
            // The countdown starts only after the server accepts the request, and it is keyed by
            // the phone read at callback time.
            this.activity.countDownButton.countDown(this.activity.getPhone());
        }

        @Override
        public void onFailure(int errorCode, String message, HttpResult result)
        {
            Progress.dismissProgress(this.activity.mContext);
            this.activity.toastShort(message);
        }
    }

    static class ResetPasswordListener extends SimpleRespondListener<Void>
    {
        final ActivityFindPassword activity;

        ResetPasswordListener(ActivityFindPassword activity)
        {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Void data)
        {
            // The progress is deliberately not dismissed here; it stays up during the login and is
            // dismissed in onLoginFinished.
            ActivityFindPassword.loginWithNewPassword(this.activity);
        }

        @Override
        public void onFailure(int errorCode, String message, HttpResult result)
        {
            // On failure, the screen stays open and shows the server's message.
            Progress.dismissProgress(this.activity.mContext);
            this.activity.toastShort(message);
        }
    }
}
