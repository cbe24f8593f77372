/*
 * Checks the server for a newer app version and offers to download it. checkUpdate queries at most
 * until one non-null response arrives in the process, guarded by the static hadQueryVersion flag,
 * and shows a dialog only when an upgrade exists. queryNewVersion always queries, dismisses the
 * progress indicator and tells the user when no upgrade exists. Both compare the server version
 * with the installed version name. When the server's version is newer and the activity is not
 * finishing, both show a dialog whose upgrade button starts DownloadService with a Downloader for
 * the download link.
 */
package com.brivezo.core;

import android.app.Activity;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.brivezo.dialog.DialogUtil;
import com.brivezo.downloader.DownloadService;
import com.brivezo.downloader.Downloader;
import com.brivezo.lib.special.movie.R;
import com.brivezo.model.AppVersion;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.NumberUtil;
import com.brivezo.util.Progress;
import com.brivezo.util.TextUtil;
import com.brivezo.util.ToastUtil;

/**
 * 升级管理器
 */
public class BrivezoUpgradeManager {

    //标志是否查询过服务器
    public static boolean hadQueryVersion = false;

    /**
     * The nested listeners read these to check isFinishing and to show dialogs, toasts and the
     * download service; iconResId becomes both icons of the Downloader.
     */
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

    /**
     * Skipped once a non-null response has been received in this process; a failure or a null
     * response leaves the flag false, so the next call queries again.
     */
    public void checkUpdate(){
        if(!hadQueryVersion){
            Query.AppQuery.queryVersion(activity, new CheckUpdateListener(this));
        }

    }

    /**
     * Always queries, ignoring hadQueryVersion and never setting it.
     */
    public void queryNewVersion() {
        Query.AppQuery.queryVersion(activity, new QueryNewVersionListener(this));
    }

    /**
     * 提示升级：强制更新只有马上升级，且不能取消
     */
    void showUpgradeDialog(AppVersion entity) {
        boolean isForceUpdate = entity.isForceUpdate();
        final String upgradeUrl = entity.getDownloadLink();
        String updateMsg = entity.getUpdateMessage();
        // Exceptions from building or showing the dialog are caught and only printed, so a failure
        // here leaves the user with no dialog.
        try {
            if (TextUtils.isEmpty(updateMsg)) {
                // An empty server message falls back to the msg_upgrade_normal string resource.
                updateMsg	= TextUtil.getString(activity, R.string.msg_upgrade_normal);
            }
            OnClickListener onUpgradeListener = new UpgradeClickListener(this, upgradeUrl);
            if (isForceUpdate) {
                //强制更新对话框，不提供延迟按钮，也不能取消
                DialogUtil.showDialog(activity, updateMsg, "马上升级", onUpgradeListener).setCancelable(false);
            } else {
                //非强制更新对话框，提供延迟按钮
                DialogUtil.showDialog(activity, updateMsg, "马上升级", onUpgradeListener, "以后再说", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求版本信息
     * <ul>
     * <li>如果当前版本与服务器版本相比更低，那么提示升级</li>
     * </ul>
     */
    static class QueryNewVersionListener extends SimpleRespondListener<AppVersion>{

        final BrivezoUpgradeManager manager;

        QueryNewVersionListener(BrivezoUpgradeManager manager){
            this.manager = manager;
        }

        @Override
        public void onSuccess(AppVersion entity) {
            if (entity != null) {
                String serverVersion	= entity.getVersion();
                String localVersion 	= Configurators.getAppVersionName(manager.activity);
                // A positive compareVersion result means the server version is newer; an equal or
                // older version gets the no-upgrade toast.
                boolean hasNewVersion	= (NumberUtil.compareVersion(serverVersion, localVersion) > 0);
                if (!manager.activity.isFinishing()) {
                    if (hasNewVersion) {
                        manager.showUpgradeDialog(entity);
                    } else {
                        ToastUtil.showShort(manager.activity, R.string.msg_no_upgrade_version);
                    }
                }
            }
            // Runs whether or not the entity is null, so the indicator is dismissed on every
            // success callback.
            Progress.dismissProgress(manager.activity);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage, HttpResult response) {
            Progress.dismissProgress(manager.activity);
            if (!manager.activity.isFinishing()) {
                ToastUtil.showShort(manager.activity, errorMessage);
            }
        }
    }

    /**
     * 请求版本信息
     * <ul>
     * <li>如果当前版本与服务器版本相比更低，那么提示升级</li>
     * </ul>
     */
    static class CheckUpdateListener extends SimpleRespondListener<AppVersion>{

        final BrivezoUpgradeManager manager;

        CheckUpdateListener(BrivezoUpgradeManager manager){
            this.manager = manager;
        }

        @Override
        public void onSuccess(AppVersion entity) {
            if (entity != null) {
                // Set before the comparison, so a response that offers no upgrade still stops
                // later checkUpdate calls from querying.
                BrivezoUpgradeManager.hadQueryVersion = true;
                String serverVersion	= entity.getVersion();
                String localVersion 	= Configurators.getAppVersionName(manager.activity);
                boolean hasNewVersion	= (NumberUtil.compareVersion(serverVersion, localVersion) > 0);
                if (hasNewVersion) {
                    if (!manager.activity.isFinishing()) {
                        manager.showUpgradeDialog(entity);
                    }
                }
            }
        }
    }

    static class UpgradeClickListener implements DialogInterface.OnClickListener{

        final BrivezoUpgradeManager manager;

        final String upgradeUrl;

        UpgradeClickListener(BrivezoUpgradeManager manager, String upgradeUrl){
            this.manager = manager;
            this.upgradeUrl = upgradeUrl;
        }


        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Each click builds a fresh Downloader from the captured link, the app_name string and
            // the manager's icon, with installDirectly set, and passes it to DownloadService under
            // the extra_downloader key.
            Downloader downloader = new Downloader();
            downloader.downloadUrl = upgradeUrl;
            downloader.name = TextUtil.getString(manager.activity, R.string.app_name);
            downloader.largeIcon = manager.iconResId;
            downloader.smallIcon = manager.iconResId;
            downloader.installDirectly = true;

            Intent intent = new Intent(manager.activity, DownloadService.class);
            intent.putExtra("extra_downloader", downloader);
            manager.activity.startService(intent);
        }
    }
}
