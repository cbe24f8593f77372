package com.brivezo.ui;

import android.content.DialogInterface;

import com.brivezo.core.PermissionManager;

class ActivityHomepager$1$1
    implements DialogInterface.OnClickListener
{

    final ActivityHomepager$1 listener;

    ActivityHomepager$1$1(ActivityHomepager$1 listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        PermissionManager.requestPermission(listener.activity, "android.permission.WRITE_EXTERNAL_STORAGE", 7);
    }
}
