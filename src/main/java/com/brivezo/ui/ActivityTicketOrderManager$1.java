package com.brivezo.ui;

import com.brivezo.improver.prl.ListViewHelper;
import com.brivezo.model.TicketOrder;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;

import java.util.List;

class ActivityTicketOrderManager$1 extends SimpleRespondListener<List<TicketOrder>> {
    final ActivityTicketOrderManager activity;

    ActivityTicketOrderManager$1(ActivityTicketOrderManager activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<TicketOrder> responseObj) {
        showResult(responseObj);
    }

    @Override
    public void onFailure(int errCode, String message,
                          HttpResult result) {
        showResult(null);
    }

    private void showResult(List<TicketOrder> data) {
        ListViewHelper.handlePagedResult(activity.mContext, activity.orderListView,
                activity.orderAdapter, data, activity.orderListView.getPageNo(), 10);
    }
}
