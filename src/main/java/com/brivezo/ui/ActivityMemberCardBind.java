/*
 * Binds a member card to the account from a card number and password typed by the user. An empty
 * field stops the request with a toast naming that field. Otherwise the bind query runs behind a
 * progress dialog, and on success the MovieApp flag for card lists is raised before the screen
 * closes.
 */
package com.brivezo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.app.MovieApp;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.Progress;

/**
 * 绑定会员卡: card number and password. Once bound, the card lists are marked for reload and the
 * screen closes.
 */
public class ActivityMemberCardBind extends ActivityBaseCommonTitle implements View.OnClickListener {

	private EditText cardNoInput;
	private EditText cardPassInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_card_bind);
		cardNoInput = (EditText) findViewById(R.id.et_card_no);
		cardPassInput = (EditText) findViewById(R.id.et_card_pass);
		findViewById(R.id.btn_bind).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only emptiness is checked: a field holding just spaces passes and is sent as typed.
		if (cardNoInput.length() == 0) {
			toastShort("请输入会员卡号");
			return;
		}
		if (cardPassInput.length() == 0) {
			toastShort("请输入会员卡密码");
			return;
		}
		Progress.showProgress(mContext);
		Query.MemberQuery.bindCard(mContext, cardNoInput.getText().toString(), cardPassInput.getText().toString(),
				new SimpleRespondListener<Void>() {
					@Override
					public void onSuccess(Void data) {
						Progress.dismissProgress(mContext);
						// Set before finish so that a card list shown again afterwards can see it
						// has to reload.
						MovieApp.sRefreshMembercardList = true;
						finish();
					}

					@Override
					public void onFailure(int errorCode, String errorMessage, HttpResult result) {
						Progress.dismissProgress(mContext);
						// On failure the screen stays open with the inputs kept, so the user can
						// correct them and retry.
						toastShort(errorMessage);
					}
				});
	}
}
