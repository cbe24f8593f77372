/*
 * Registers a new account from a phone number, password and SMS validation code, then logs in with
 * the same credentials. The code button sends a request through SendValidcodeListener, and on
 * success starts a CountDownButton countdown keyed to the phone. submitRegister validates the
 * fields and sends the MD5 of the password; RegisterListener then calls login with this activity
 * as the login listener. onLoginFinished closes the page with RESULT_OK or RESULT_CANCELED. The
 * progress shown before each request is dismissed in whichever callback ends that chain.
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
import com.brivezo.core.UserManager;
import com.brivezo.net.query.Query;
import com.brivezo.util.MD5;
import com.brivezo.util.Progress;
import com.brivezo.util.Utility;
import com.brivezo.util.VerifyUtil;
import com.brivezo.widget.CountDownButton;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;

/**
 * 注册页面
 */
public class ActivityRegister extends ActivityBaseCommonTitle implements
        View.OnClickListener, UserManager.IOnLoginListener, CountDownButton.ICountDownListener {

	private EditText phoneInput, passwordInput, confirmPasswordInput;

    private EditText validcodeInput;

    CountDownButton validcodeButton;

    private Button registerButton;

    // 供回调类显示验证码提示
    static void showValidcodeTip(ActivityRegister register) {
        register.toastShort(R.string.register_validcode_tip);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		phoneInput = (EditText)findViewById(R.id.et_phone);
		passwordInput = (EditText)findViewById(R.id.et_password);
		confirmPasswordInput = (EditText)findViewById(R.id.et_confirm_password);

        validcodeInput = (EditText)findViewById(R.id.et_validcode);
        // Pressing done on the keyboard in the code field submits as if the register button were
        // tapped.
        validcodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onClick(registerButton);
                    return true;
                }
                return false;
            }
        });
        validcodeButton = (CountDownButton)findViewById(R.id.btn_validcode);
        // Each tick reaches onCountDown, which relabels the button; the end reaches onReset.
        validcodeButton.settingCountDown(60, 1);
        validcodeButton.setOnClickListener(this);
        validcodeButton.setICountDownListener(this);

		registerButton = (Button)findViewById(R.id.but_register);
		registerButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Utility.showSoftInputWindow(mContext, phoneInput, 200);

        // Called for its effect on the button with the current phone. Its boolean result, which
        // the code button uses to block repeat requests, is ignored here.
        validcodeButton.checkCountDownContinued(getPhone());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_register:
			submitRegister();
            break;
        case R.id.btn_validcode:
            if (VerifyUtil.isPhoneEnable(mContext, phoneInput)) {
                // True while a countdown for this phone is still running; then no new code is
                // requested.
                if (validcodeButton.checkCountDownContinued(getPhone())) {
                    toastShort(R.string.toast_validcode_request_in_time);
                    return;
                }

                Progress.showProgress(mContext);
                Query.ValidcodeQuery.registerValidcode(mContext, getPhone(), new SendValidcodeListener(this));
            }
        default:
            break;
		}
	}

	// 提交注册信息
	final void submitRegister() {
		// 验证手机号码
		if (!VerifyUtil.isPhoneEnable(mContext, phoneInput)
				// 验证密码
				|| VerifyUtil.isPasswordEmpty(mContext, passwordInput,
						"请输入密码")
				// 验证确认密码
				|| VerifyUtil.isPasswordEmpty(mContext,
						confirmPasswordInput, "请输入确认密码")
				// 验证密码长度
				|| VerifyUtil.isPasswordLess(mContext, 6, passwordInput,
						confirmPasswordInput)) {
			return;
		}
		
		String password = getPassword();
		String confirmPassword = confirmPasswordInput.getText().toString();

		// Compared as typed, before hashing.
		if (!password.equals(confirmPassword)) {
			toastShort("两次输入的密码不一致");
			return;
		}

        if (VerifyUtil.isValidcodeEmpty(mContext, validcodeInput)) {
            return;
        }

		Progress.showProgress(mContext);
		
		// 密码使用MD5处理
		password = MD5.makeMd5(password);
		Query.UserQuery.register(mContext, getPhone(), password, validcodeInput.getText().toString(),
                new RegisterListener(this));
	}

	@Override
	public void onLoginFinished(boolean success) {
		Progress.dismissProgress(mContext);

		if (success) { // 登录成功
			performBack(RESULT_OK);
		} else {
			performBack(RESULT_CANCELED);
		}
	}
	
	final String getPhone(){
		return phoneInput.getText().toString();
	}
	
	final String getPassword(){
		return passwordInput.getText().toString();
	}

    @Override
    public void onCountDown(long time) {
        // For example, 42 becomes "42秒".
        validcodeButton.setText(time+"秒");
    }

    @Override
    public void onReset() {
        validcodeButton.setText("获取验证码");
    }

	static class RegisterListener extends SimpleRespondListener<Void> {
	    final ActivityRegister activity;

	    RegisterListener(ActivityRegister activity) {
	        this.activity = activity;
	    }

	    /**
	     * Reads the phone and password from the fields again at reply time, rather than reusing
	     * the values that were submitted.
	     */
	    @Override
	    public void onSuccess(Void responseObj) {
	        // 注册成功后，执行登录请求
	        Query.UserQuery.login(activity.mContext, activity.getPhone(), MD5.makeMd5(activity.getPassword()),
	                activity);
	    }

	    @Override
	    public void onFailure(int errCode, String message,
	                          HttpResult result) {
	        // On a register failure the server message is shown and no login is attempted.
	        Progress.dismissProgress(activity.mContext);
	        activity.toastShort(message);
	    }
	}

	static class SendValidcodeListener extends SimpleRespondListener<Void> {
	    final ActivityRegister activity;

	    SendValidcodeListener(ActivityRegister activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onSuccess(Void responseObj) {
	        Progress.dismissProgress(activity.mContext);
	        ActivityRegister.showValidcodeTip(activity);
	        // The countdown starts only after the server accepts the request, and it is keyed to
	        // the phone text at that moment.
	        activity.validcodeButton.countDown(activity.getPhone());
	    }

	    @Override
	    public void onFailure(int errCode, String message,
	                          HttpResult result) {
	        Progress.dismissProgress(activity.mContext);
	        activity.toastShort(message);
	    }
	}
}
