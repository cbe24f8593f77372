package com.brivezo.core;

import android.app.Activity;

import com.brivezo.net.query.Query$AppQuery;

/**
 * 升级管理器
 */
public class BrivezoUpgradeManager {

    //标志是否查询过服务器
    public static boolean hadQueryVersion = false;

    Activity activity;
    int iconResId;
    private BrivezoUpgradeManager(Activity activity, int iconResId){
        this.activity = activity;
        this.iconResId = iconResId;
    }


    /**
     * 创建一个升级管理器
     */
    public static BrivezoUpgradeManager newInstance(Activity mainActivity, int iconResId){
        return new BrivezoUpgradeManager(mainActivity, iconResId);
    }

    public void checkUpdate(){
        if(!hadQueryVersion){
            Query$AppQuery.queryVersion(activity, new BrivezoUpgradeManager$2(this));
        }

    }

    public void queryNewVersion() {
        Query$AppQuery.queryVersion(activity, new BrivezoUpgradeManager$1(this));
    }

}
