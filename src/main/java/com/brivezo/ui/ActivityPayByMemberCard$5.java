package com.brivezo.ui;

import android.content.DialogInterface;

/**
 * Leaves this screen as a back press would. The activity field must be assigned before use.
 */
class ActivityPayByMemberCard$5
    implements android.content.DialogInterface.OnClickListener
{

    ActivityPayByMemberCard activity;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.performBackPressed();
    }
}
