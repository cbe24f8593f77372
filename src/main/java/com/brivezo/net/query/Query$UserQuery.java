package com.brivezo.net.query;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.brivezo.core.UserManager;
import com.brivezo.core.UserManager$IOnLoginListener;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.ToastUtil;

public final class Query$UserQuery {

	private Query$UserQuery() {
	}

	/**
	 * Logs in with the MD5 of the password. Success keeps the session in UserManager; a failure's
	 * message is toasted. Either way the listener learns the outcome.
	 */
	public static void login(final Context context, String phone, String md5Password,
			final UserManager$IOnLoginListener listener) {
		BaseQuery.send(context, "user/login", BaseQuery.post().put("phone", phone).put("password", md5Password),
				new SimpleRespondListener<JSONObject>() {
					@Override
					public void onSuccess(JSONObject data) {
						UserManager.login(data.getString("sessionId"), data.getString("userName"));
						listener.onLoginFinished(true);
					}

					@Override
					public void onFailure(int errorCode, String errorMessage, HttpResult result) {
						ToastUtil.showShort(context, errorMessage);
						listener.onLoginFinished(false);
					}
				});
	}

	public static void register(Context context, String phone, String md5Password, String validcode,
			SimpleRespondListener<Void> listener) {
		BaseQuery.send(context, "user/register",
				BaseQuery.post().put("phone", phone).put("password", md5Password).put("validcode", validcode), listener);
	}

	public static void resetPassword(Context context, String phone, String md5Password, String validcode,
			SimpleRespondListener<Void> listener) {
		BaseQuery.send(context, "user/resetpassword",
				BaseQuery.post().put("phone", phone).put("password", md5Password).put("validcode", validcode), listener);
	}

	public static void changePassword(Context context, String md5OldPassword, String md5NewPassword,
			SimpleRespondListener<Void> listener) {
		BaseQuery.send(context, "user/changepassword",
				BaseQuery.post().put("old_password", md5OldPassword).put("new_password", md5NewPassword), listener);
	}
}
