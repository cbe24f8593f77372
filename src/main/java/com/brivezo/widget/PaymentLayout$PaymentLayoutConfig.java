package com.brivezo.widget;

import com.brivezo.payer.payment.IPayment;

import java.util.ArrayList;
import java.util.List;

/** The payments PaymentLayout offers, in order, with how each shows. */
public class PaymentLayout$PaymentLayoutConfig {

	final List<IPayment> payments = new ArrayList<>();
	final List<PaymentLayout$DefaultPayViewInfo> viewInfos = new ArrayList<>();

	public void addPayment(IPayment payment, PaymentLayout$DefaultPayViewInfo viewInfo) {
		payments.add(payment);
		viewInfos.add(viewInfo);
	}
}
