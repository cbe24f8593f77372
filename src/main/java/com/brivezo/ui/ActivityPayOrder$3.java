package com.brivezo.ui;

import android.content.DialogInterface;

import com.brivezo.payer.payment.IPayment;

class ActivityPayOrder$3 implements DialogInterface.OnClickListener {
    final ActivityPayOrder order;
    final IPayment payment;

    ActivityPayOrder$3(ActivityPayOrder order, IPayment payment) {
        this.order = order;
        this.payment = payment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Declining restores the payment that was checked before member card and keeps the
        // coupons.
        order.paymentLayout.check(payment);
    }
}
