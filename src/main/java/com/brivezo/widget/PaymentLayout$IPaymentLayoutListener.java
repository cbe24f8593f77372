package com.brivezo.widget;

import com.brivezo.payer.payment.IPayment;

public interface PaymentLayout$IPaymentLayoutListener {

	/** The checked payment changed from old (null for none) to payment. */
	void onCheckedPaymentChanged(IPayment payment, IPayment old);
}
