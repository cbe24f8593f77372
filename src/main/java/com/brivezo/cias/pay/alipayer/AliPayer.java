package com.brivezo.cias.pay.alipayer;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.brivezo.payer.AbsBasicPayer;
import com.brivezo.payer.PayResult;
import com.brivezo.payer.PayState;

import java.util.Map;

/**
 * Pays through the Alipay SDK with the order string in payUrl. The SDK blocks until the user is
 * done, so it runs on its own thread; resultStatus 9000 is paid, 6001 cancelled.
 */
public class AliPayer extends AbsBasicPayer {

	public static final String PAYMENT_NAME = "AliPay";
	public static final int PAYMENT_CODE = 8;

	public AliPayer(Activity activity) {
		super(activity);
	}

	@Override
	public void pay(final PayResult payResult) {
		mPaying = true;
		super.pay(payResult);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new PayTask(mActivity).payV2(payResult.payUrl, true);
				final String status = result.get("resultStatus");
				final String memo = result.get("memo");
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PayState state = "9000".equals(status) ? PayState.Success
								: "6001".equals(status) ? PayState.Cancel : PayState.Failure;
						handlePayFinishedResult(state, memo);
					}
				});
			}
		}).start();
	}

	@Override
	public String getPaymentName() {
		return PAYMENT_NAME;
	}

	@Override
	public int getPaymentCode() {
		return PAYMENT_CODE;
	}
}
