package com.brivezo.ui;

import com.brivezo.model.TicketOrder;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.Progress;

class ActivityPayProcessSuccess$2 extends SimpleRespondListener<TicketOrder> {
    final ActivityPayProcessSuccess activity;

    ActivityPayProcessSuccess$2(ActivityPayProcessSuccess activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TicketOrder order) {
        activity.loading = false;
        Progress.dismissProgress(activity.mContext);
        if (!activity.exited) {
            if (order == null) {
                activity.handler.sendEmptyMessageDelayed(1, 3000); //3秒轮询
            } else {
                String orderStatus = order.getOrderStatus();
                if ("3".equals(orderStatus) || "1".equals(orderStatus)) {
                    activity.handler.sendEmptyMessageDelayed(1, 3000); //3秒轮询
                } else if ("4".equals(orderStatus)) { //已支付
                    activity.dismissDialog();
                    ActivityCtrl.gotoPayOrderSuccess(activity.mContext, order);
                } else {
                    activity.dismissDialog();
                    ActivityCtrl.gotoSimple(activity.mContext, ActivityPayOrderFailure.class);
                }
            }

        }
    }

    @Override
    public void onFailure(int errCode, String message, HttpResult result) {
        activity.loading = false;
        Progress.dismissProgress(activity.mContext);
        if (!activity.exited) {
            activity.handler.sendEmptyMessageDelayed(1, 3000); //3秒轮询
        }
    }
}
