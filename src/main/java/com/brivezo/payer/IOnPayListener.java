package com.brivezo.payer;

import com.brivezo.payer.payment.IPayment;

public interface IOnPayListener {

	/** How paying with the payment ended, with the payer's message. */
	void onPayFinished(IPayment payment, PayState state, String message);
}
