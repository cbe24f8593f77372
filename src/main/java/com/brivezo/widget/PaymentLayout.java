package com.brivezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.brivezo.payer.payment.IPayment;

import java.util.ArrayList;
import java.util.List;

/**
 * The ways to pay as a list of radio buttons; at most one is checked.
 */
public class PaymentLayout extends LinearLayout implements View.OnClickListener {

	private final List<IPayment> payments = new ArrayList<>();
	private IPayment checked;
	private IPaymentLayoutListener listener;

	public PaymentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setIPaymentLayoutListener(IPaymentLayoutListener listener) {
		this.listener = listener;
	}

	public void configPayment(PaymentLayoutConfig config) {
		removeAllViews();
		payments.clear();
		for (int i = 0; i < config.payments.size(); i++) {
			RadioButton button = new RadioButton(getContext());
			button.setText(config.viewInfos.get(i).title);
			button.setOnClickListener(this);
			addView(button);
			payments.add(config.payments.get(i));
		}
	}

	public IPayment getCheckedPayment() {
		return checked;
	}

	public void clearCheckedPayment() {
		checked = null;
		refresh();
	}

	public void check(int index) {
		check(payments.get(index));
	}

	/** Checks the payment (null for none) and tells the listener when that is a change. */
	public void check(IPayment payment) {
		IPayment old = checked;
		checked = payment;
		refresh();
		if (payment != old && listener != null) {
			listener.onCheckedPaymentChanged(payment, old);
		}
	}

	@Override
	public void onClick(View v) {
		check(payments.get(indexOfChild(v)));
	}

	private void refresh() {
		for (int i = 0; i < getChildCount(); i++) {
			((RadioButton) getChildAt(i)).setChecked(payments.get(i) == checked);
		}
	}

	/** How a payment shows in PaymentLayout. */
	public enum DefaultPayViewInfo {
		ALI_PAY("支付宝支付"), CARD_PAY("会员卡支付");

		final String title;

		DefaultPayViewInfo(String title) {
			this.title = title;
		}
	}

	public interface IPaymentLayoutListener {

		/** The checked payment changed from old (null for none) to payment. */
		void onCheckedPaymentChanged(IPayment payment, IPayment old);
	}

	/** The payments PaymentLayout offers, in order, with how each shows. */
	public static class PaymentLayoutConfig {

		final List<IPayment> payments = new ArrayList<>();
		final List<DefaultPayViewInfo> viewInfos = new ArrayList<>();

		public void addPayment(IPayment payment, DefaultPayViewInfo viewInfo) {
			payments.add(payment);
			viewInfos.add(viewInfo);
		}
	}
}
