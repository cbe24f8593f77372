package com.brivezo.ui;

import com.brivezo.app.MovieApp;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.payer.KokoPay;
import com.brivezo.payer.PayResult;
import com.brivezo.payer.payment.IPayment;
import com.brivezo.util.Progress;
import com.brivezo.util.VerifyUtil;

/**
 * Handles the server reply to the order confirmation request.
 */
class ActivityPayOrder$1 extends SimpleRespondListener<PayResult> {
    final ActivityPayOrder order;
    final IPayment payment;

    ActivityPayOrder$1(ActivityPayOrder order, IPayment iPayment) {
        this.order=order;
        payment = iPayment;
    }

    @Override
    public void onSuccess(PayResult data) {
        IPayment payment1 = payment;
        // A real payer with a non-zero code continues through KokoPay with the server's pay data,
        // and the result arrives in onPayFinished. An empty payment means coupons settled the
        // order, so it goes straight to success.
        if(!VerifyUtil.isEmptyPayment(payment1) && payment1.getPaymentCode() != 0) {
            Progress.dismissProgress(order.mContext);
            KokoPay.getKokoPay().pay(payment1, data, order);
            new StringBuilder("onSuccess: ").append(data);
        } else {
            Progress.dismissProgress(order.mContext);
            MovieApp.sRefreshOrderList = true;
            ActivityCtrl.gotoPayProcessSuccess(order.mContext, order.orderExtra);
        }
    }

    @Override
    public void onFailure(int httpStatusCode, String msg, HttpResult result) {
        Progress.dismissProgress(order.mContext);
        order.toastShort(msg);
    }
}
