package com.brivezo.ui;

import android.content.DialogInterface;

import com.brivezo.core.PermissionManager;

/** The rationale dialog's button: asks for the permissions. */
class ActivityLoading$1 implements DialogInterface.OnClickListener {

    final ActivityLoading activity;

    ActivityLoading$1(ActivityLoading activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionManager.requestPermission(activity, ActivityLoading.permissions, 8);
    }
}
