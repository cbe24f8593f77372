package com.brivezo.ui;

import android.content.DialogInterface;

import com.brivezo.app.ActivityController;

class ActivityPayProcessSuccess$3 implements DialogInterface.OnClickListener {
    final ActivityPayProcessSuccess activity;

    ActivityPayProcessSuccess$3(ActivityPayProcessSuccess activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exited = true;
        ActivityController.returnHomepager(activity.mContext, null);
    }
}
