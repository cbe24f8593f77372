package com.brivezo.model;

/** What is left to pay on an order once the checked coupons are used. */
public class CouponValue {

	private double orderValue;

	public double getOrderValue() {
		return orderValue;
	}

	public void setOrderValue(double orderValue) {
		this.orderValue = orderValue;
	}
}
