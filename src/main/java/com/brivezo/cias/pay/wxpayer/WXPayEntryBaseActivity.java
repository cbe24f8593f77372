/*
 * Receives WeChat payment callbacks. On creation it reads the wxpayAppId meta-data from the
 * application manifest and closes at once if that value is empty; otherwise it hands the launching
 * intent to the SDK with itself as the event handler. onResp turns the response code into a
 * PayState, reports it through PayFinishStatusReceiver and closes the activity in every case.
 */
package com.brivezo.cias.pay.wxpayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivezo.payer.PayFinishStatusReceiver;
import com.brivezo.payer.PayState;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public abstract class WXPayEntryBaseActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * These codes are matched against BaseResp.errCode in onResp; any other code closes the
	 * activity without reporting a state.
	 */
	public static final int ERR_OK	      = 0;

	/** 错误：用户取消 */
	public static final int ERR_USER_CANCEL   = -2;

	public static final int ERR_COMM      	  = -1;

	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appId  = null;
		try {
			appId = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("wxpayAppId");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(appId)) {
			finish();
		} else {
			wxApi = WXAPIFactory.createWXAPI(this, appId);
			wxApi.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for later reads, then the new intent goes to the SDK
		// the same way as in onCreate.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		switch (baseResp.errCode) {
			case ERR_OK:
				PayFinishStatusReceiver.sendPayFinishStatus(this, PayState.Success, baseResp.errStr);
				break;
			case ERR_USER_CANCEL:
				PayFinishStatusReceiver.sendPayFinishStatus(this, PayState.Cancel, baseResp.errStr);
				break;
			case ERR_COMM:
				PayFinishStatusReceiver.sendPayFinishStatus(this, PayState.Failure, baseResp.errStr);
				break;
			default:
				break;
		}
		finish();
	}
}
