package com.brivezo.core;

import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;

import com.brivezo.dialog.DialogUtil;
import com.brivezo.lib.special.movie.R$string;
import com.brivezo.model.AppVersion;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.NumberUtil;
import com.brivezo.util.TextUtil;

/**
 * 请求版本信息
 * <ul>
 * <li>如果当前版本与服务器版本相比更低，那么提示升级</li>
 * </ul>
 */
class BrivezoUpgradeManager$2 extends SimpleRespondListener<AppVersion>{

    final BrivezoUpgradeManager manager;

    BrivezoUpgradeManager$2(BrivezoUpgradeManager manager){
        this.manager = manager;
    }

    @Override
    public void onSuccess(AppVersion entity) {
        if (entity != null) {
            BrivezoUpgradeManager.hadQueryVersion = true;
            String serverVersion	= entity.getVersion();
            String localVersion 	= Configurators.getAppVersionName(manager.activity);
            boolean hasNewVersion	= (NumberUtil.compareVersion(serverVersion, localVersion) > 0);
            if (hasNewVersion) {
                if (!manager.activity.isFinishing()) {
                    boolean isForceUpdate = entity.isForceUpdate();
                    final String upgradeUrl = entity.getDownloadLink();
                    String updateMsg = entity.getUpdateMessage();
                    try {
                        if (TextUtils.isEmpty(updateMsg)) {
                            updateMsg	= TextUtil.getString(manager.activity, R$string.msg_upgrade_normal);
                        }
                        OnClickListener onUpgradeListener = new BrivezoUpgradeManager$3(manager, upgradeUrl);
                        if (isForceUpdate) {
                            //强制更新对话框，不提供延迟按钮，也不能取消
                            DialogUtil.showDialog(manager.activity, updateMsg, "马上升级", onUpgradeListener).setCancelable(false);
                        } else {
                            //非强制更新对话框，提供延迟按钮
                            DialogUtil.showDialog(manager.activity, updateMsg, "马上升级", onUpgradeListener, "以后再说", null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
