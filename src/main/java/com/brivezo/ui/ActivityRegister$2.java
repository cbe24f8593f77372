package com.brivezo.ui;

import com.brivezo.net.query.Query$UserQuery;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.MD5;
import com.brivezo.util.Progress;

class ActivityRegister$2 extends SimpleRespondListener<Void> {
    final ActivityRegister activity;

    ActivityRegister$2(ActivityRegister activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void responseObj) {
        // 注册成功后，执行登录请求
        Query$UserQuery.login(activity.mContext, activity.getPhone(), MD5.makeMd5(activity.getPassword()),
                activity);
    }

    @Override
    public void onFailure(int errCode, String message,
                          HttpResult result) {
        Progress.dismissProgress(activity.mContext);
        activity.toastShort(message);
    }
}
