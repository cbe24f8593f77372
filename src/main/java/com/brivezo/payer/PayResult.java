package com.brivezo.payer;

/**
 * The server's reply to an order confirmation: the pay data the chosen payer needs (empty when
 * coupons paid the whole order).
 */
public class PayResult {

	public String payUrl;

	@Override
	public String toString() {
		return "PayResult{payUrl=" + payUrl + "}";
	}
}
