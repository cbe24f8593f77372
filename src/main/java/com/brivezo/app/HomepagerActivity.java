package com.brivezo.app;

import android.os.Bundle;

import com.brivezo.core.BrivezoUpgradeManager;

/**
 * Base of the home screen: once per run it asks the server whether a newer version exists.
 */
public class HomepagerActivity extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrivezoUpgradeManager.newInstance(this, android.R.drawable.stat_sys_download).checkUpdate();
	}
}
