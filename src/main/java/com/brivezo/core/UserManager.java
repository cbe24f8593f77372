package com.brivezo.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivezo.app.MovieApp;
import com.brivezo.util.TextUtil;

/**
 * The logged-in user: session id and user name, kept in SharedPreferences across restarts.
 */
public final class UserManager {

	private UserManager() {
	}

	private static SharedPreferences prefs() {
		return MovieApp.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}

	/** The session id, or "" when logged out. */
	public static String getSessionId() {
		return prefs().getString("session_id", "");
	}

	public static String getUserName() {
		return prefs().getString("user_name", "");
	}

	public static boolean isLogin() {
		return !TextUtil.isEmpty(getSessionId());
	}

	public static void login(String sessionId, String userName) {
		prefs().edit().putString("session_id", sessionId).putString("user_name", userName).apply();
	}

	public static void logout() {
		prefs().edit().clear().apply();
	}

	public interface IOnLoginListener {
		void onLoginFinished(boolean success);
	}
}
