package com.brivezo.ui;

import com.brivezo.app.MovieApp;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.Progress;

/**
 * Finishes the screen whether the delete succeeds or fails. Only success flags the order list for
 * refresh, and failure shows the server message.
 */
class ActivityPayOrder$4$1 extends SimpleRespondListener<Void> {
    final ActivityPayOrder$4 parent;

    ActivityPayOrder$4$1(ActivityPayOrder$4 parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Void data) {
        Progress.dismissProgress(parent.order.mContext);
        MovieApp.sRefreshOrderList = true;
        parent.order.finish();
    }

    @Override
    public void onFailure(int httpStatusCode, String msg, HttpResult result) {
        Progress.dismissProgress(parent.order.mContext);
        parent.order.toastShort(msg);
        parent.order.finish();
    }
}
