package com.brivezo.ui;

import android.view.View;

/** The title bar's action: bind another member card. */
class ActivityPayByMemberCard$1 implements View.OnClickListener {

    final ActivityPayByMemberCard activity;

    ActivityPayByMemberCard$1(ActivityPayByMemberCard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityCtrl.gotoSimple(activity.mContext, ActivityMemberCardBind.class);
    }
}
