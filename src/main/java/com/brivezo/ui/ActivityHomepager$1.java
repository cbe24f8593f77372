package com.brivezo.ui;

import android.app.Dialog;

import com.brivezo.core.PermissionManager;
import com.brivezo.dialog.BrivezoAlertDialog$Builder;
import com.umeng.update.UmengDialogButtonListener;

class ActivityHomepager$1
    implements UmengDialogButtonListener
{

    final ActivityHomepager activity;

    ActivityHomepager$1(ActivityHomepager homepager)
    {
        activity = homepager;
    }

    @Override
    public void onClick(int status)
    {
        BrivezoAlertDialog$Builder builder;
        Dialog dialog;
        switch(status)
        {
        case 5:
            if(!PermissionManager.hasSelfPermission(activity.mContext, "android.permission.WRITE_EXTERNAL_STORAGE"))
                if(PermissionManager.shouldRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE"))
                {
                    builder = new BrivezoAlertDialog$Builder(activity.mContext);
                    builder.setMessage("\u6211\u4EEC\u5C06\u8BF7\u6C42\u4F7F\u7528\u5916\u90E8\u5B58\u50A8\u6765\u4FDD\u5B58\u4E0B\u8F7D\u7684\u66F4\u65B0");
                    builder.setPositiveButton("\u786E\u5B9A", new ActivityHomepager$1$1(this));
                    dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else
                {
                    PermissionManager.requestPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE", 7);
                }
            break;

        default:
            break;
        }
    }
}
