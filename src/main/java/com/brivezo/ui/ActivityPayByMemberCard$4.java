package com.brivezo.ui;

import android.content.DialogInterface;

import com.brivezo.model.MemberCard;

/**
 * Opens the charge screen for memberCard. Both activity and memberCard must be assigned before the
 * dialog is shown.
 */
class ActivityPayByMemberCard$4
    implements android.content.DialogInterface.OnClickListener
{

    ActivityPayByMemberCard activity;
    MemberCard memberCard;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ActivityCtrl.gotoChargeMembercard(activity.mContext, memberCard);
    }
}
