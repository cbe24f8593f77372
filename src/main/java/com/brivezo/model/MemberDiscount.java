package com.brivezo.model;

/** What the order costs with a member card; 0 means the card gives no discount. */
public class MemberDiscount {

	private double vipPrice;

	public double getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(double vipPrice) {
		this.vipPrice = vipPrice;
	}
}
