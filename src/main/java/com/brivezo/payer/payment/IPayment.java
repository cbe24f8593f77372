package com.brivezo.payer.payment;

/** A way to pay; the code tells the server which one was chosen (0 for none). */
public interface IPayment {

	String getPaymentName();

	int getPaymentCode();
}
