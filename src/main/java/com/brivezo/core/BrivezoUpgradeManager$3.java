package com.brivezo.core;

import android.content.DialogInterface;
import android.content.Intent;

import com.brivezo.downloader.DownloadService;
import com.brivezo.downloader.Downloader;
import com.brivezo.lib.special.movie.R$string;
import com.brivezo.util.TextUtil;

class BrivezoUpgradeManager$3 implements DialogInterface.OnClickListener{

    final BrivezoUpgradeManager manager;

    final String upgradeUrl;

    BrivezoUpgradeManager$3(BrivezoUpgradeManager manager, String upgradeUrl){
        this.manager = manager;
        this.upgradeUrl = upgradeUrl;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        Downloader downloader = new Downloader();
        downloader.downloadUrl = upgradeUrl;
        downloader.name = TextUtil.getString(manager.activity, R$string.app_name);
        downloader.largeIcon = manager.iconResId;
        downloader.smallIcon = manager.iconResId;
        downloader.installDirectly = true;

        Intent intent = new Intent(manager.activity, DownloadService.class);
        intent.putExtra("extra_downloader", downloader);
        manager.activity.startService(intent);
    }
}
