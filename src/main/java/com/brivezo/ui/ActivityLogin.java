/*
 * Logs a user in with phone and password, or hands off to registering or resetting the password.
 * Both handoffs start for a result. Any RESULT_OK that comes back while UserManager reports a
 * login closes this screen with RESULT_OK too, so the caller sees one outcome whichever path was
 * taken.
 */
package com.brivezo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.core.UserManager;
import com.brivezo.net.query.Query;
import com.brivezo.util.MD5;
import com.brivezo.util.Progress;
import com.brivezo.util.VerifyUtil;

/**
 * 登录: phone and password. Ends with RESULT_OK once logged in, here or through registering or
 * resetting the password.
 */
public class ActivityLogin extends ActivityBaseCommonTitle implements View.OnClickListener, UserManager.IOnLoginListener {

	private EditText phoneInput;
	private EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		passwordInput = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.tv_find_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// The checks short-circuit: the password is checked only once the phone passes. The
			// query receives the MD5 of the password text rather than the text itself.
			if (VerifyUtil.isPhoneEnable(mContext, phoneInput)
					&& !VerifyUtil.isPasswordEmpty(mContext, passwordInput, "请输入密码")) {
				Progress.showProgress(mContext);
				Query.UserQuery.login(mContext, phoneInput.getText().toString(),
						MD5.makeMd5(passwordInput.getText().toString()), this);
			}
			break;
		case R.id.tv_register:
			// Both handoffs share request code 1, and onActivityResult does not look at the code.
			startActivityForResult(new Intent(mContext, ActivityRegister.class), 1);
			break;
		case R.id.tv_find_password:
			startActivityForResult(new Intent(mContext, ActivityFindPassword.class), 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoginFinished(boolean success) {
		// The progress is dismissed on either outcome. A failed login leaves the screen open for
		// another try.
		Progress.dismissProgress(mContext);
		if (success) {
			performBack(RESULT_OK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK alone does not close the screen: the login state is checked as well.
		if (resultCode == RESULT_OK && UserManager.isLogin()) {
			performBack(RESULT_OK);
		}
	}
}
