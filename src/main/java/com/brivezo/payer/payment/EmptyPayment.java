package com.brivezo.payer.payment;

/** No payer: the order is paid without one, by coupons alone. */
public final class EmptyPayment implements IPayment {

	private static final EmptyPayment instance = new EmptyPayment();

	private EmptyPayment() {
	}

	public static EmptyPayment getEmptyPayment() {
		return instance;
	}

	@Override
	public String getPaymentName() {
		return "";
	}

	@Override
	public int getPaymentCode() {
		return 0;
	}
}
