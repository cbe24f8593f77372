package com.brivezo.ui;

import android.content.DialogInterface;

class ActivityPayOrder$2 implements DialogInterface.OnClickListener {
    final ActivityPayOrder order;

    ActivityPayOrder$2(ActivityPayOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Clears the coupons and redraws the totals before switching to member card, since the two
        // cannot be combined.
        order.coupons.clear();
        order.couponValue = 0;
        order.refreshCouponDeduction();
        ActivityCtrl.gotoPayByMembercard(order.mContext, order.orderExtra);
    }
}
