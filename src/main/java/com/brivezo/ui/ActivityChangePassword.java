/*
 * Lets a signed-in user change the password. Tapping the submit button, or the keyboard's Done
 * action on the confirm field, runs submitPasswordChange. That method checks the three fields,
 * sends MD5 hashes of the old and new passwords, and on success logs in again with the new hash.
 * If that login fails, the local session is dropped and the login screen opens; the fields are
 * cleared each time the screen resumes.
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
import com.brivezo.app.ActivityController;
import com.brivezo.core.UMeng;
import com.brivezo.core.UserManager;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.MD5;
import com.brivezo.util.Progress;
import com.brivezo.util.Utility;
import com.brivezo.util.VerifyUtil;

/**
 * 修改密码
 *
 */
public class ActivityChangePassword extends ActivityBaseCommonTitle implements View.OnClickListener {

    private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    private Button submitButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        oldPasswordInput = (EditText) findViewById(R.id.et_old_password);
        newPasswordInput = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.et_confirm_password);
        confirmPasswordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done submits; returning false for other actions leaves them to the editor's
                // default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    submitPasswordChange();
                    return true;
                }
                else{
                    return false;
                }
            }
        });

        submitButton = (Button) findViewById(R.id.btn_confirm_password_change);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing on every resume means passwords typed before leaving the screen are gone on
        // return.
        oldPasswordInput.setText("");
        newPasswordInput.setText("");
        confirmPasswordInput.setText("");

        Utility.showSoftInputWindow(mContext,oldPasswordInput, 200);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_password_change:
                submitPasswordChange();
                break;
            default:
                break;
        }
    }

    final void submitPasswordChange() {
        // The chain stops at the first check that returns true, so the length check, with minimum
        // 6, runs only once all three fields are non-empty.
        if (VerifyUtil.isPasswordEmpty(mContext, oldPasswordInput, "请输入现有密码")
                || VerifyUtil.isPasswordEmpty(mContext, newPasswordInput, "请输入新密码")
                || VerifyUtil.isPasswordEmpty(mContext, confirmPasswordInput, "请输入确认密码")
                || VerifyUtil.isPasswordLess(mContext, 6, oldPasswordInput, newPasswordInput, confirmPasswordInput)) {
            return;
        }

        // Compared as plain text before hashing, so the match is exact and case-sensitive.
        if (!getNewPassword().equals(confirmPasswordInput.getText().toString())) {
            toastShort("两次输入的密码不一致哦~");
            return;
        }

        // 友盟事件
        UMeng.event(mContext, "event_editpsw");

        // 隐藏软键盘
        Utility.hideSoftInputWindow(ActivityChangePassword.this);

        // 显示进度
        Progress.showProgress(mContext);
        // Kept for the re-login, since onResume clears the fields if the user leaves meanwhile.
        final String newPassword = MD5.makeMd5(getNewPassword());
        // The old password is hashed the same way as the new one, so the server receives two MD5
        // strings.
        Query.UserQuery.changePassword(
                mContext,
                MD5.makeMd5(oldPasswordInput.getText().toString()),
                newPassword,
        new SimpleRespondListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Logs in with the stored user name and the new hash; the progress dialog stays up
                // until this finishes.
                Query.UserQuery.login(mContext, UserManager.getUserName(), newPassword, new UserManager.IOnLoginListener() {
                    @Override
                    public void onLoginFinished(boolean logined) {
                        // Both login outcomes dismiss progress and show the success toast, since
                        // the change itself has already succeeded.
                        Progress.dismissProgress(mContext);
                        toastShort("密码已更新");
                        if (logined) {
                            finish();
                        } else {
                            // A failed re-login clears the local session and opens the login
                            // screen.
                            UserManager.logout();
                            ActivityController.gotoActivityLogin(mContext);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String errMsg, HttpResult httpResult) {
                // On failure the fields keep their text, so the user can correct them and
                // resubmit.
                Progress.dismissProgress(mContext);
                toastShort(errMsg);
            }
        });
    }

    /**
     * Raw, unhashed text of the new field, used both for the match check and for the hash.
     */
    final String getNewPassword() {
        return newPasswordInput.getText().toString();
    }
}
