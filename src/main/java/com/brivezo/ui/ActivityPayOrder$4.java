package com.brivezo.ui;

import android.content.DialogInterface;

import com.brivezo.net.query.Query$OrderQuery;
import com.brivezo.util.Progress;

class ActivityPayOrder$4 implements DialogInterface.OnClickListener {
    final ActivityPayOrder order;

    // 删除订单，然后返回
    ActivityPayOrder$4(ActivityPayOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The progress shown here is dismissed by ActivityPayOrder$4$1 on either outcome, before
        // the screen finishes.
        Progress.showProgress(order.mContext);
        Query$OrderQuery.delete(order.mContext, order.orderExtra.getOrderId(), new ActivityPayOrder$4$1(this));
    }
}
