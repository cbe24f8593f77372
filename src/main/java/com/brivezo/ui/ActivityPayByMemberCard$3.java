package com.brivezo.ui;

import com.brivezo.app.MovieApp;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.ParseUtil;
import com.brivezo.util.Progress;
import com.brivezo.dialog.DialogUtil;

/**
 * Handles the pay-by-card response. Success marks the order list for reload and opens the success
 * page.
 */
class ActivityPayByMemberCard$3 extends SimpleRespondListener<Void>
{
    final ActivityPayByMemberCard activity;

    ActivityPayByMemberCard$3(ActivityPayByMemberCard activitypaybymembercard)
    {
        activity = activitypaybymembercard;
    }

    @Override
    public void onSuccess(Void data)
    {
        MovieApp.sRefreshOrderList = true;
        Progress.dismissProgress(activity.mContext);
        ActivityCtrl.gotoPayProcessSuccess(activity.mContext, activity.orderExtra);
    }

    @Override
    public void onFailure(int errorCode, String message, HttpResult httpResult)
    {
        Progress.dismissProgress(activity.mContext);
        // Only errorCode 2 together with server errorCode 622 gets a dialog with no button action,
        // leaving the user here. Every other failure offers a button that goes back to
        // ActivityChooseSeat.
        int code = ParseUtil.parseInt(ParseUtil.parseJSONObject(httpResult.getData()), "errorCode");
        if(errorCode == 2 && code == 622)
        {
            DialogUtil.showDialog(activity.mContext, message, "\u91CD\u65B0\u9009\u62E9", null);
        } else
        {
            DialogUtil.showDialog(activity.mContext, message, "\u91CD\u65B0\u4E0B\u5355", new ActivityPayByMemberCard$6(activity));
        }
    }
}
