/*
 * Gives every screen a context field, the support fragment manager, toast and finish helpers, and
 * a teardown in onDestroy. The teardown dismisses this screen's progress dialog and cancels the
 * HTTP requests made for it, both before the activity itself is destroyed.
 */
package com.brivezo.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.brivezo.net.HttpRequestClient;
import com.brivezo.util.Progress;
import com.brivezo.util.ToastUtil;

/**
 * Base of every screen. Requests still running when the screen is destroyed are cancelled.
 */
public class ActivityBase extends FragmentActivity {

	/**
	 * Named after the runtime subclass, not ActivityBase.
	 */
	protected final String TAG = getClass().getSimpleName();

	public Context mContext;
	protected FragmentManager mManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mManager = getSupportFragmentManager();
	}

	@Override
	protected void onDestroy() {
		Progress.dismissProgress(this);
		HttpRequestClient.getInstance().cancelRequests(this);
		super.onDestroy();
	}

	public void toastShort(String text) {
		ToastUtil.showShort(this, text);
	}

	public void toastShort(int resId) {
		ToastUtil.showShort(this, resId);
	}

	/** Finishes with the result code. */
	public void performBack(int resultCode) {
		performBack(resultCode, null);
	}

	public void performBack(int resultCode, Intent data) {
		setResult(resultCode, data);
		finish();
	}

	/** Leaves the screen as the back key would. */
	public void performBackPressed() {
		onBackPressed();
	}

	public void replaceFragment(int containerId, Fragment fragment) {
		// commit() runs the swap later on the main thread and throws IllegalStateException if
		// called after the activity has saved its state.
		mManager.beginTransaction().replace(containerId, fragment).commit();
	}
}
