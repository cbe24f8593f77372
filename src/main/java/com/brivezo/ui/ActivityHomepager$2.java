package com.brivezo.ui;

import android.widget.Toast;

import com.brivezo.net.core.NetworkManager;
import com.brivezo.util.Progress;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

class ActivityHomepager$2
    implements UmengDownloadListener
{

    final ActivityHomepager activity;

    ActivityHomepager$2(ActivityHomepager homepager)
    {
        activity = homepager;
    }

    @Override
    public void OnDownloadStart()
    {
        Toast.makeText(activity.mContext, "\u6B63\u5728\u4E3A\u4F60\u4E0B\u8F7D\u66F4\u65B0,\u8BF7\u7A0D\u540E...", 0).show();
        if(NetworkManager.isNetworkAvailable(activity.mContext))
            Progress.showProgress(activity.mContext, "\u6B63\u5728\u4E3A\u60A8\u4E0B\u8F7D\u66F4\u65B0,\u8BF7\u7A0D\u540E...").setCancelable(false);
        else
            Toast.makeText(activity.mContext, "\u7F51\u7EDC\u9519\u8BEF", 0).show();
    }

    @Override
    public void OnDownloadUpdate(int i)
    {
    }

    @Override
    public void OnDownloadEnd(int result, String file)
    {
        Progress.dismissProgress(activity.mContext);
        switch(result)
        {
        case 0:
            Toast.makeText(activity.mContext, "\u4E0B\u8F7D\u66F4\u65B0\u5931\u8D25\uFF01", 0).show();
            break;

        case 1:
            Toast.makeText(activity.mContext, "\u4E0B\u8F7D\u66F4\u65B0\u6210\u529F\uFF01", 0).show();
            UmengUpdateAgent.startInstall(activity.mContext.getApplicationContext(), new File(file));
            break;

        default:
            break;
        }
    }
}
