package com.brivezo.ui;

import android.content.DialogInterface;

/**
 * Dialog button for any failed payment other than errorCode 2 with code 622. It navigates back to
 * ActivityChooseSeat.
 */
class ActivityPayByMemberCard$6
    implements android.content.DialogInterface.OnClickListener
{

    final ActivityPayByMemberCard activity;

    ActivityPayByMemberCard$6(ActivityPayByMemberCard activitypaybymembercard)
    {
        activity = activitypaybymembercard;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ActivityCtrl.backToSimple(activity.mContext, ActivityChooseSeat.class);
    }
}
