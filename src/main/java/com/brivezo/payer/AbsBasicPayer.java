package com.brivezo.payer;

import android.app.Activity;

/**
 * A payer working for an activity. While it pays it listens for the pay-finished broadcast that a
 * payment app's callback screen sends through PayFinishStatusReceiver.
 */
public abstract class AbsBasicPayer extends Payer {

	protected final Activity mActivity;
	protected boolean mPaying;
	private PayFinishStatusReceiver receiver;

	public AbsBasicPayer(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void pay(PayResult payResult) {
		if (receiver == null) {
			receiver = PayFinishStatusReceiver.register(mActivity, this);
		}
	}

	@Override
	public boolean isPaying() {
		return mPaying;
	}

	/** Tells the listener, and the paying is over. */
	protected void handlePayFinishedResult(PayState state, String stateMsg) {
		mPaying = false;
		if (mOnPayListener != null) {
			mOnPayListener.onPayFinished(this, state, stateMsg);
		}
	}

	@Override
	public void reset() {
		super.reset();
		mPaying = false;
		if (receiver != null) {
			PayFinishStatusReceiver.unregister(mActivity, receiver);
			receiver = null;
		}
	}
}
