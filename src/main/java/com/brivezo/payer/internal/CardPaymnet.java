package com.brivezo.payer.internal;

import com.brivezo.payer.payment.IPayment;

/** Paying with a member card, which has its own screen. */
public class CardPaymnet implements IPayment {

	public static final int PAYMENT_CODE = 3;

	@Override
	public String getPaymentName() {
		return "MemberCard";
	}

	@Override
	public int getPaymentCode() {
		return PAYMENT_CODE;
	}
}
