package com.brivezo.ui;

import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.Progress;

class ActivityRegister$3 extends SimpleRespondListener<Void> {
    final ActivityRegister activity;

    ActivityRegister$3(ActivityRegister activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void responseObj) {
        Progress.dismissProgress(activity.mContext);
        ActivityRegister.showValidcodeTip(activity);
        activity.validcodeButton.countDown(activity.getPhone());
    }

    @Override
    public void onFailure(int errCode, String message,
                          HttpResult result) {
        Progress.dismissProgress(activity.mContext);
        activity.toastShort(message);
    }
}
