/*
 * Builds the account tab: a title bar without a back button, a user line, and entries for orders,
 * password change and the version check. The user line is refreshed in every onResume, so
 * returning from login shows the new name. A tap on the user line or on password change sends a
 * logged-out user to log in first, while orders open directly.
 */
package com.brivezo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivezo.app.ActivityController;
import com.brivezo.app.FragmentBase;
import com.brivezo.app.TitleLayout;
import com.brivezo.core.BrivezoUpgradeManager;
import com.brivezo.core.UserManager;
import com.brivezo.util.Progress;

/**
 * 我的: the login state, my orders, change password and the check for a new version.
 */
public class FragmentTabAccount extends FragmentBase implements View.OnClickListener {

	private TextView userText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.af_tab_account, container, false);
		TitleLayout titleLayout = (TitleLayout) view.findViewById(R.id.titlebar);
		titleLayout.hideBackButton();
		titleLayout.setTitle("我的");
		userText = (TextView) view.findViewById(R.id.tv_user);
		userText.setOnClickListener(this);
		view.findViewById(R.id.tv_my_orders).setOnClickListener(this);
		view.findViewById(R.id.tv_change_password).setOnClickListener(this);
		view.findViewById(R.id.tv_check_version).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume rather than once, because the login can change while the tab is off
		// screen.
		userText.setText(UserManager.isLogin() ? UserManager.getUserName() : "未登录，点击登录");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_user:
			// Once the user is logged in, a tap on the user line does nothing.
			if (!UserManager.isLogin()) {
				ActivityController.gotoActivityLogin(getActivity());
			}
			break;
		case R.id.tv_my_orders:
			ActivityCtrl.gotoSimple(mContext, ActivityTicketOrderManager.class);
			break;
		case R.id.tv_change_password:
			if (UserManager.isLogin()) {
				ActivityCtrl.gotoSimple(mContext, ActivityChangePassword.class);
			} else {
				ActivityController.gotoActivityLogin(getActivity());
			}
			break;
		case R.id.tv_check_version:
			// The version check runs inside the upgrade manager, built with the activity and the
			// system download icon. Only the progress is shown from here.
			Progress.showProgress(mContext);
			BrivezoUpgradeManager.newInstance(getActivity(), android.R.drawable.stat_sys_download).queryNewVersion();
			break;
		default:
			break;
		}
	}
}
