package com.brivezo.core;

public interface UserManager$IOnLoginListener {
	void onLoginFinished(boolean success);
}
