package com.brivezo.ui;

import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.Progress;

class ActivityFindPassword$2 extends SimpleRespondListener<Void>
{
    final ActivityFindPassword activity;

    ActivityFindPassword$2(ActivityFindPassword paramActivityFindPassword)
    {
        this.activity = paramActivityFindPassword;
    }

    @Override
    public void onSuccess(Void paramVoid)
    {
        Progress.dismissProgress(this.activity.mContext);
        ActivityFindPassword.showValidcodeSentTip(this.activity);
        this.activity.countDownButton.countDown(this.activity.getPhone());
    }

    @Override
    public void onFailure(int paramInt, String paramString, HttpResult paramHttpResult)
    {
        Progress.dismissProgress(this.activity.mContext);
        this.activity.toastShort(paramString);
    }
}
