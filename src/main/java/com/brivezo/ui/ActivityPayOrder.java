/*
 * Shows a pending ticket order and lets the user apply coupons and pick Alipay or member-card
 * payment, then confirms the order with the server and passes the server's reply to KokoPay.
 * onCreate reads the PayOrderExtra, registers the Alipay payer with KokoPay and builds the payment
 * list, and onResume fills in the order details and the amount to pay. The coupons and couponValue
 * returned by the coupon screen drive the deduction line, the amount due and whether a payment
 * choice is required. Pay outcomes come back through onPayFinished, the back key deletes the order
 * on the server after a confirmation, and finishing the screen resets KokoPay in onPause.
 */
package com.brivezo.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.app.MovieApp;
import com.brivezo.cias.pay.alipayer.AliPayer;
import com.brivezo.cias.pay.wxpayer.WXPayer;
import com.brivezo.core.UMeng;
import com.brivezo.dialog.DialogUtil;
import com.brivezo.model.Coupon;
import com.brivezo.model.data.PayOrderExtra;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.payer.IOnPayListener;
import com.brivezo.payer.KokoPay;
import com.brivezo.payer.PayResult;
import com.brivezo.payer.PayState;
import com.brivezo.payer.Payer;
import com.brivezo.payer.internal.CardPaymnet;
import com.brivezo.payer.payment.EmptyPayment;
import com.brivezo.payer.payment.IPayment;
import com.brivezo.util.CollectionUtil;
import com.brivezo.util.Progress;
import com.brivezo.util.ResourceUtil;
import com.brivezo.util.TextUtil;
import com.brivezo.util.TimeUtil;
import com.brivezo.util.VerifyUtil;
import com.brivezo.widget.PaymentLayout;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ActivityPayOrder extends ActivityBaseCommonTitle implements View.OnClickListener, IOnPayListener, PaymentLayout.IPaymentLayoutListener {

    /**
     * Registered with KokoPay in initPayers, and also used as the reference to recognise an Alipay
     * selection in onCheckedPaymentChanged.
     */
    private Payer aliPayer;
    /**
     * Never registered with KokoPay; choosing it opens the member-card screen instead of sending
     * the confirm request.
     */
    private CardPaymnet cardPayment;
    /**
     * Total deduction reported by the coupon screen. It may exceed the order money, so readers cap
     * it, and 0 means no coupon applies.
     */
    double couponValue;
    ArrayList<Coupon> coupons;
    PayOrderExtra orderExtra;
    private TextView orderMoneyView;
    private TextView payMoneyView;
    private TextView couponText;
    PaymentLayout paymentLayout;
    private Button payButton;
    private View couponEntryView;
    private View couponLayout;
    /**
     * True once the payers are registered. It is saved in the instance state and set to false when
     * the screen finishes and KokoPay is reset.
     */
    private boolean payStatus;

    private TextView channelOrderIdView;
    private TextView cinemaNameView;
    private TextView movieNameView;
    private TextView hallSeatView;
    private TextView countView;
    private TextView showTimeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        // Every later method dereferences orderExtra, so this screen needs the "extra_data"
        // parcelable in its Intent.
        orderExtra = getIntent().getParcelableExtra("extra_data");
        // This must run before the payment config below, which adds aliPayer and cardPayment and
        // would otherwise receive nulls.
        initPayers();
        channelOrderIdView = (TextView) findViewById(R.id.txt_channel_order);
        orderMoneyView = (TextView) findViewById(R.id.txt_order_money);
        payMoneyView = (TextView) findViewById(R.id.txt_pay_money);
        cinemaNameView = (TextView) findViewById(R.id.txt_cinema_name);
        movieNameView = (TextView) findViewById(R.id.txt_movie_name);
        countView = (TextView) findViewById(R.id.txt_order_count);
        hallSeatView = (TextView) findViewById(R.id.txt_seat);
        showTimeView = (TextView) findViewById(R.id.txt_plan_time);

        couponEntryView = findViewById(R.id.layout_coupon_entry);
        couponEntryView.setOnClickListener(this);
        if (MovieApp.sSupportCoupon) {
            couponEntryView.setVisibility(View.VISIBLE);
        } else {
            couponEntryView.setVisibility(View.GONE);
        }

        couponLayout = findViewById(R.id.layout_coupon);
        couponText = (TextView) findViewById(R.id.txt_coupon);

        paymentLayout = (PaymentLayout) findViewById(R.id.layout_payment);
        paymentLayout.setIPaymentLayoutListener(this);

        payButton = (Button) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);

        PaymentLayout.PaymentLayoutConfig config = new PaymentLayout.PaymentLayoutConfig();
        config.addPayment(aliPayer, PaymentLayout.DefaultPayViewInfo.ALI_PAY);
        config.addPayment(cardPayment, PaymentLayout.DefaultPayViewInfo.CARD_PAY);

        paymentLayout.configPayment(config);
        // The screen starts with no method selected, so the pay button refuses to proceed unless
        // coupons cover the whole order.
        paymentLayout.clearCheckedPayment();
        Log.w(TAG,"onCreate: yyyyyyyyyyyyyyyyyyyyyy");

    }

    private void initPayers() {
        aliPayer = new AliPayer(this);
        cardPayment = new CardPaymnet();

        // Only Alipay is registered, because card payment is handled by its own screen and never
        // goes through KokoPay.pay.
        KokoPay.getKokoPay().addPayer(aliPayer);

        payStatus = true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 状态恢复时重新注册支付方式（onCreate 已注册过的不再重复注册）
        payStatus = savedInstanceState.getBoolean("pay_status", false);
        if(payStatus && aliPayer == null) {
            initPayers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fields are refilled each time the screen comes to the front, including on return
        // from the coupon screen, so the amounts shown follow the current couponValue.
        channelOrderIdView.setText(orderExtra.getChannelOrderId());
        movieNameView.setText(orderExtra.getMovieName());
        cinemaNameView.setText(orderExtra.getCinemaName());
        hallSeatView.setText(orderExtra.getHallName() + " " + orderExtra.getSeatInfo());
        StringBuilder sb = new StringBuilder();
        sb.append(TimeUtil.formatTime(orderExtra.getPlanTimeLong(), "yyyy年MM月dd日 HH:mm"));
        if(!TextUtil.isEmpty(orderExtra.getScreenType())) {
            sb.append(" ").append(orderExtra.getScreenType());
        }
        showTimeView.setText(sb);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(String.valueOf(orderExtra.getCount()));
        int len = ssb.length();
        ssb.append("张");
        // The colour span covers only the digits before the unit. For a count of 2, len is 1, so
        // only "2" in "2张" is coloured.
        ssb.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(mContext, R.color.text_color_4)), 0, len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        countView.setText(ssb);

        ssb = new SpannableStringBuilder();
        ssb.append(String.valueOf(orderExtra.getOrderMoney()));
        len = ssb.length();
        ssb.append("元");
        ssb.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(mContext, R.color.text_color_4)), 0, len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        orderMoneyView.setText(ssb);

        // This plain total is immediately overwritten by refreshPayMoney with the amount left
        // after coupons.
        payMoneyView.setText(orderExtra.getOrderMoney() + "元");
        refreshPayMoney();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_coupon_entry: {
                Intent data = new Intent(mContext, ActivityPayByCoupon.class);
                data.putParcelableArrayListExtra("extra_coupon", coupons);
                data.putExtra("extra_order", orderExtra);
                startActivityForResult(data, ActivityPayByCoupon.REQUEST_ECODE_PAY);
                break;
            }
            case R.id.btn_pay: {
                IPayment payment = paymentLayout.getCheckedPayment();
                // Paying without a method is allowed only when the coupons cover the order, for
                // example coupons worth 70 against an order of 70.
                if (VerifyUtil.isEmptyPayment(payment) && couponValue < orderExtra.getOrderMoney()) {
                    toastShort("请选择支付方式");
                    return;
                }

                UMeng.event(mContext, "event_pay");

                // Member-card payment skips the confirm request here; the member-card screen
                // receives the order instead.
                if (VerifyUtil.isSamePayment(cardPayment, payment)) {
                    ActivityCtrl.gotoPayByMembercard(mContext, orderExtra);
                } else {
                    // When coupons cover the order, the empty payment is sent. ConfirmOrderListener
                    // then goes straight to the success screen without calling a payer.
                    if (couponValue >= orderExtra.getOrderMoney())
                        payment = EmptyPayment.getEmptyPayment();

                    Progress.showProgress(mContext);
                    // The confirm request carries the order id, the comma-joined coupon ids and
                    // the payment. ConfirmOrderListener keeps the same payment so it can start
                    // KokoPay once the server accepts.
                    Query.OrderQuery.confirm(mContext, orderExtra.getOrderId(), getCouponIds(), payment, new ConfirmOrderListener(this, payment));
                }
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ActivityPayByCoupon.REQUEST_ECODE_PAY:
                // A null result leaves the coupon state as it was, but the deduction display is
                // still refreshed below.
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        coupons = data.getParcelableArrayListExtra("extra_coupon");
                        couponValue = data.getDoubleExtra("extra_coupon_value", 0);
                    } else {
                        coupons = null;
                        couponValue = 0;
                    }
                    // The selection is cleared, and position 0 is checked again only while some
                    // money is still due. When coupons cover everything, no method stays selected.
                    paymentLayout.clearCheckedPayment();
                    if(couponValue < orderExtra.getOrderMoney())
                        paymentLayout.check(0);
                }
                refreshCouponDeduction();
                break;
        }
    }

    final void refreshCouponDeduction() {
        double orderMoney = orderExtra.getOrderMoney();
        // The BigDecimal is built from the double's string form, so 0.1 stays 0.1 instead of its
        // long binary expansion.
        BigDecimal couponValue = new BigDecimal(this.couponValue + "");
        // The displayed deduction is capped at the order money. With an order of 60 and coupons of
        // 80, the line reads 60.0元.
        if (couponValue.doubleValue() > orderMoney)
            couponValue = new BigDecimal(String.valueOf(orderMoney));
        if (couponValue.doubleValue() > 0) {
            couponLayout.setVisibility(View.VISIBLE);
			
			StringBuilder sb=new StringBuilder();
			sb.append("抵扣/优惠：").append(couponValue.doubleValue());
			sb.append("元");
			
            couponText.setText(sb);

            if(couponValue.doubleValue() >= orderExtra.getOrderMoney()) {
                payButton.setText("确认支付");
            }
        } else {
            couponLayout.setVisibility(View.GONE);
        }
        refreshPayMoney();
    }

    /**
     * Computes the order money minus the coupons, floored at zero. An order of 59.9 with a 20
     * coupon shows 39.9元, and any coupon above the order shows 0元. Subtracting BigDecimals built
     * from strings keeps 59.9 − 20 exact.
     */
    private void refreshPayMoney() {
        BigDecimal orderMoney = new BigDecimal("" + orderExtra.getOrderMoney());
        BigDecimal couponValue1 = new BigDecimal("" + couponValue);
        BigDecimal payValue;
        if (couponValue1.doubleValue() > orderMoney.doubleValue()) {
            payValue = new BigDecimal("0");
        } else {
            payValue = orderMoney.subtract(couponValue1);
        }
        if(payValue.doubleValue() <0 ) payValue = new BigDecimal("0");
		
		StringBuilder sb=new StringBuilder();
		sb.append(payValue).append("元");
		
        payMoneyView.setText(sb);
    }

    /**
     * Joins the coupon ids with commas and no trailing comma, so ids 11, 12 and 13 give
     * "11,12,13". A null or empty list gives an empty string.
     */
    private String getCouponIds() {
        StringBuilder couponIds;
        if (!CollectionUtil.isEmpty(coupons)) {
            couponIds = new StringBuilder();

            final int size = coupons.size();

            for (int i = 0; i < size; i++) {
                couponIds.append(coupons.get(i).getCouponId());
                if (i != size - 1)
                    couponIds.append(",");
            }

        } else {
            couponIds = new StringBuilder("");
        }
        return couponIds.toString();
    }

    /**
     * Called back by KokoPay. Only Alipay and WeChat Pay results are handled and any other payment is
     * ignored. Reset shows nothing.
     */
    @Override
    public void onPayFinished(IPayment payment, PayState state, String errnoMsg) {
        // The progress is dismissed for every outcome, including payments this screen does not
        // react to.
        Progress.dismissProgress(mContext);
        if(state == PayState.Success) {
            switch (payment.getPaymentCode()) {
                case AliPayer.PAYMENT_CODE:
                case WXPayer.PAYMENT_CODE:
                    // This flag makes the order list reload the next time it is shown.
                    MovieApp.sRefreshOrderList = true;
                    ActivityCtrl.gotoPayProcessSuccess(mContext, orderExtra);
                    break;
            }
        }
        else if (state != PayState.Reset) {
            switch (payment.getPaymentCode()) {
                case AliPayer.PAYMENT_CODE:
                    // An Alipay failure shows the generic text, while a WeChat failure puts
                    // errnoMsg in brackets after it.
                    showPayFailure(null);
                    break;
                case WXPayer.PAYMENT_CODE:
                    showPayFailure(errnoMsg);
                    break;
            }
        }
    }

    private void showPayFailure(String errMsg) {
        // With an empty or null message the text is just "支付失败"; otherwise it reads 支付失败【msg】.
        String msg = (!TextUtils.isEmpty(errMsg)) ? "支付失败【" + errMsg + "】" : "支付失败";
        DialogUtil.showDialog(mContext, msg,
                "确定", null);
    }

    @Override
    public void onCheckedPaymentChanged(IPayment payment, IPayment old) {
        // Only the button caption changes for Alipay. Choosing the member card also raises a
        // conflict dialog when coupons are applied.
        if(VerifyUtil.isSamePayment(payment, aliPayer)) {
            payButton.setText("确认支付");
        } else if(VerifyUtil.isSamePayment(payment, cardPayment)) {
            payButton.setText("下一步");

            if(!CollectionUtil.isEmpty(coupons)) {
                String msg = "优惠券不能与会员卡同时使用，是否要取消优惠券选择会员卡支付？";
                DialogInterface.OnClickListener confirmListener = new UseMemberCardClickListener(this);
                // The previous selection is handed over so that answering "否" can re-check it and
                // undo the switch to the member card.
                DialogInterface.OnClickListener cancelListener = new KeepPaymentClickListener(this, old);
                DialogUtil.showDialog(mContext, msg, "否", cancelListener, "是", confirmListener);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("pay_status", payStatus);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing screen resets KokoPay. Rotation or moving to the background keeps the
        // payers registered.
        if(isFinishing()) {
            Log.w(TAG, "ResetPayer");
            // The application context is passed to the reset so that it does not hold on to this
            // finishing activity.
            KokoPay.getKokoPay().reset(getApplicationContext());
            payStatus = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean onBackButtonPressed() {
        String msg = "返回将取消此订单，您确定要返回吗？";
        // Only the confirm button deletes the order; cancelling keeps the user on this screen.
        DialogInterface.OnClickListener confirmListener = new DeleteOrderClickListener(this);
        DialogUtil.showDialog(mContext, msg, "确定", confirmListener, "取消", null);
        return true;
    }

    /**
     * Handles the server's answer to the confirm request. On success it either starts a real
     * payment or, for the empty payment, goes straight to the success screen.
     */
    static class ConfirmOrderListener extends SimpleRespondListener<PayResult> {
        final ActivityPayOrder activity;
        final IPayment payment;

        ConfirmOrderListener(ActivityPayOrder activity, IPayment payment) {
            this.activity = activity;
            this.payment = payment;
        }

        @Override
        public void onSuccess(PayResult data) {
            // A real payment with a non-zero code is passed to KokoPay together with the server's
            // PayResult, and the activity receives the outcome in onPayFinished.
            if(!VerifyUtil.isEmptyPayment(payment) && payment.getPaymentCode() != 0) {
                Progress.dismissProgress(activity.mContext);
                KokoPay.getKokoPay().pay(payment, data, activity);
            } else {
                Progress.dismissProgress(activity.mContext);
                MovieApp.sRefreshOrderList = true;
                ActivityCtrl.gotoPayProcessSuccess(activity.mContext, activity.orderExtra);
            }
        }

        @Override
        public void onFailure(int errorCode, String msg, HttpResult result) {
            Progress.dismissProgress(activity.mContext);
            // On failure the server message is shown, and the screen stays open so the user can
            // try again.
            activity.toastShort(msg);
        }
    }

    static class UseMemberCardClickListener implements DialogInterface.OnClickListener {
        final ActivityPayOrder activity;

        UseMemberCardClickListener(ActivityPayOrder activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Accepting the member card discards every coupon and zeroes the deduction before
            // leaving, so the amounts shown on return exclude them.
            activity.coupons.clear();
            activity.couponValue = 0;
            activity.refreshCouponDeduction();
            ActivityCtrl.gotoPayByMembercard(activity.mContext, activity.orderExtra);
        }
    }

    static class KeepPaymentClickListener implements DialogInterface.OnClickListener {
        final ActivityPayOrder activity;
        final IPayment payment;

        KeepPaymentClickListener(ActivityPayOrder activity, IPayment payment) {
            this.activity = activity;
            this.payment = payment;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            activity.paymentLayout.check(payment);
        }
    }

    static class DeleteOrderClickListener implements DialogInterface.OnClickListener {
        final ActivityPayOrder activity;

        // 删除订单，然后返回
        DeleteOrderClickListener(ActivityPayOrder activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The progress shown here is dismissed by DeleteOrderListener on either outcome, before
            // the screen finishes.
            Progress.showProgress(activity.mContext);
            // The order is deleted on the server, and DeleteOrderListener then closes the screen.
            Query.OrderQuery.delete(activity.mContext, activity.orderExtra.getOrderId(), new DeleteOrderListener(this));
        }
    }

    static class DeleteOrderListener extends SimpleRespondListener<Void> {
        final DeleteOrderClickListener parent;

        DeleteOrderListener(DeleteOrderClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onSuccess(Void data) {
            Progress.dismissProgress(parent.activity.mContext);
            MovieApp.sRefreshOrderList = true;
            // The order list is marked for reload because the order no longer exists.
            parent.activity.finish();
        }

        @Override
        public void onFailure(int errorCode, String msg, HttpResult result) {
            Progress.dismissProgress(parent.activity.mContext);
            parent.activity.toastShort(msg);
            // The screen closes even when deletion fails, after the error has been shown.
            parent.activity.finish();
        }
    }
}
