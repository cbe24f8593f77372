package com.brivezo.ui;

import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.Progress;

class ActivityFindPassword$3 extends SimpleRespondListener<Void>
{
    final ActivityFindPassword activity;

    ActivityFindPassword$3(ActivityFindPassword paramActivityFindPassword)
    {
        this.activity = paramActivityFindPassword;
    }

    @Override
    public void onSuccess(Void paramVoid)
    {
        ActivityFindPassword.loginWithNewPassword(this.activity);
    }

    @Override
    public void onFailure(int paramInt, String paramString, HttpResult paramHttpResult)
    {
        Progress.dismissProgress(this.activity.mContext);
        this.activity.toastShort(paramString);
    }
}
