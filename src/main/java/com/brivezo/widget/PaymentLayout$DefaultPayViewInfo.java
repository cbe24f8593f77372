package com.brivezo.widget;

/** How a payment shows in PaymentLayout. */
public enum PaymentLayout$DefaultPayViewInfo {
	ALI_PAY("支付宝支付"), CARD_PAY("会员卡支付");

	final String title;

	PaymentLayout$DefaultPayViewInfo(String title) {
		this.title = title;
	}
}
