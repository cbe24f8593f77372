package com.brivezo.payer;

import com.brivezo.payer.payment.IPayment;

/**
 * A payer: pays with the server's pay data and tells its listener how it ended.
 */
public abstract class Payer implements IPayment {

	protected IOnPayListener mOnPayListener;

	public void setOnPayListener(IOnPayListener listener) {
		mOnPayListener = listener;
	}

	public abstract void pay(PayResult payResult);

	public abstract boolean isPaying();

	/** Drops the listener and any paying state. */
	public void reset() {
		mOnPayListener = null;
	}
}
