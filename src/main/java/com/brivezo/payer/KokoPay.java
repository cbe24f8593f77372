package com.brivezo.payer;

import android.content.Context;

import com.brivezo.payer.payment.IPayment;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the payers a pay screen offers and hands a payment to the payer of its code.
 */
public final class KokoPay {

	private static final KokoPay instance = new KokoPay();

	private final List<Payer> payers = new ArrayList<>();

	private KokoPay() {
	}

	public static KokoPay getKokoPay() {
		return instance;
	}

	public void addPayer(Payer payer) {
		payers.add(payer);
	}

	/**
	 * Pays with the newest registered payer of the payment's code; the listener learns how it
	 * ended.
	 */
	public void pay(IPayment payment, PayResult payResult, IOnPayListener listener) {
		for (int i = payers.size() - 1; i >= 0; i--) {
			Payer payer = payers.get(i);
			if (payer.getPaymentCode() == payment.getPaymentCode()) {
				payer.setOnPayListener(listener);
				payer.pay(payResult);
				return;
			}
		}
		listener.onPayFinished(payment, PayState.Failure, "不支持的支付方式");
	}

	/** Drops every payer. */
	public void reset(Context context) {
		for (Payer payer : payers) {
			payer.reset();
		}
		payers.clear();
	}
}
