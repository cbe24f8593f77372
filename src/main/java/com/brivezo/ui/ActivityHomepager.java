/*
 * Main screen: a FragmentTabHost with four tabs, built from parallel static arrays, plus the UMeng
 * update check with its permission and download handling. onResume first forces a city choice,
 * then acts on one-shot intent extras: it switches to a requested tab and forwards to a requested
 * activity with bundled extras, removing each key after use so later resumes do not repeat it.
 * onNewIntent swaps in the new intent so the next onResume sees its extras, and it finishes the
 * screen when the intent carries "finish_key", as built by createFinishIntent. For updates, the
 * dialog listener asks for storage permission with request code 7, the permission result starts
 * the download from the updateResponse field, and the download listener shows progress and
 * installs the file.
 */
package com.brivezo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.brivezo.app.HomepagerActivity;
import com.brivezo.app.MovieApp;
import com.brivezo.core.PermissionManager;
import com.brivezo.dialog.BrivezoAlertDialog;
import com.brivezo.net.core.NetworkManager;
import com.brivezo.util.Progress;
import com.brivezo.util.ToastUtil;
import com.brivezo.util.ViewUtil;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class ActivityHomepager extends HomepagerActivity implements TabHost.OnTabChangeListener{

    public static final String EXTRA_SHOW_TAB = "extra_show_tab";
    public static final String EXTRA_FORWARD_ACTIVITY = "extra_forward_activity";
    public static final String EXTRA_DATA = "extra_data";

    /**
     * The four arrays are parallel: index i of tabs, tabIcons, tabTitles and tabFragments
     * describes one tab, so they must stay in the same order and length, because initTabIndicators
     * loops over tabs.length and indexes the others with it.
     */
    private static final Tab[] tabs = new Tab[]{
            Tab.movie, Tab.cinema, Tab.privilege, Tab.account
    };
    private static final int[] tabIcons = new int[]{
            R.drawable.ic_tab_movie, R.drawable.ic_tab_cinemas, R.drawable.ic_tab_special, R.drawable.ic_tab_account
    };
    private static final int[] tabTitles = new int[]{
            R.string.tab_movie, R.string.tab_cinemas, R.string.tab_privilege, R.string.tab_account
    };
    private static final Class<?>[] tabFragments = new Class<?>[]{
            FragmentTabMovie.class, FragmentTabCinemas.class, FragmentTabPrivilege.class, FragmentTabAccount.class
    };

    private FragmentTabHost tabHost;

    private final Tab defaultTab = Tab.movie;

    UpdateResponse updateResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_homepager);

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setOnTabChangedListener(this);
        // FragmentTabHost.setup must run before any addTab call, so initTabIndicators has to come
        // after it.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        initTabIndicators();
        // Selects by tag; the tags are the Tab.value strings given to newTabSpec, so this picks
        // "movie".
        tabHost.setCurrentTabByTag(defaultTab.value);
        // The update agent is told to allow delta updates and to update only on Wi-Fi before
        // update() starts the check.
        UmengUpdateAgent.setDeltaUpdate(true);
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        // These listeners are registered on the static agent and cleared again in onDestroy.
        UmengUpdateAgent.setDialogListener(new UpdateDialogListener(this));
        UmengUpdateAgent.setDownloadListener(new UpdateDownloadListener(this));
        UmengUpdateAgent.update(this);
    }

    @Override
    public void onTabChanged(String tabTag) {
    }

    public void initTabIndicators(){
        // For example, at i = 1 the tab gets the tag "cinema", the icon ic_tab_cinemas, the title
        // tab_cinemas and the content FragmentTabCinemas.
        for (int i = 0; i < tabs.length; i++) {
            View indicatorView = ViewUtil.inflate(mContext, R.layout.tabindicator_main);
            ImageView ivIcon = (ImageView) indicatorView.findViewById(R.id.iv_icon);
            ivIcon.setImageResource(tabIcons[i]);
            TextView tvTitle = (TextView) indicatorView.findViewById(R.id.tv_title);
            tvTitle.setText(tabTitles[i]);

            tabHost.addTab(tabHost.newTabSpec(tabs[i].value)
                            .setIndicator(indicatorView),
                    tabFragments[i], null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, the onResume that follows would still read the old intent and miss
        // the new tab or forward extras.
        setIntent(intent);

        if(intent != null){
            if(intent.getBooleanExtra("finish_key", false)){
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Until a city is chosen, each resume opens the city chooser again, and the pending extras
        // are left untouched for a later resume.
        if(!MovieApp.isSelectedCity()){
            ActivityCtrl.gotoSimple(mContext, ActivityChooseCity.class);
        }else{
            Intent intent = getIntent();
            if(intent.hasExtra(EXTRA_SHOW_TAB)){
                // The extra holds a serialized Tab constant, and its value is the tag to show.
                Tab tab = (Tab) intent.getSerializableExtra(EXTRA_SHOW_TAB);
                tabHost.setCurrentTabByTag(tab.value);

                // Removing the key keeps later resumes from switching back to this tab.
                intent.removeExtra(EXTRA_SHOW_TAB);
            }
            if(intent.hasExtra(EXTRA_FORWARD_ACTIVITY)){
                Class<?> forwardActivity = (Class<?>) intent.getSerializableExtra(EXTRA_FORWARD_ACTIVITY);
                Bundle data = intent.getBundleExtra(EXTRA_DATA);
                // Only the forward key is removed; EXTRA_DATA stays in the intent but is read only
                // when a forward target is present.
                intent.removeExtra(EXTRA_FORWARD_ACTIVITY);

                Intent intentFoward = new Intent(mContext, forwardActivity);
                if(data != null){
                    // The bundle is merged flat into the new intent's extras, not nested under
                    // EXTRA_DATA.
                    intentFoward.putExtras(data);
                }
                startActivity(intentFoward);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 7 matches the requests made by UpdateDialogListener and
        // StoragePermissionClickListener; only one permission is asked for, so only the first
        // result is checked.
        if(requestCode == 7){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                UmengUpdateAgent.startDownload(mContext, updateResponse);
            }else{
                ToastUtil.showShort(mContext, "您拒绝了访问外部存储的权限，暂不能为您下载更新");
            }
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The agent is static, so the listeners, which hold this activity, are cleared here to
        // stop it from keeping a destroyed screen.
        UmengUpdateAgent.setDialogListener(null);
        UmengUpdateAgent.setDownloadListener(null);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP closes everything above an existing home screen and hands this
     * intent to its onNewIntent, which sees "finish_key" and finishes.
     */
    public static Intent createFinishIntent(Context context){
        Intent intent = new Intent();
        intent.setClass(context, ActivityHomepager.class);
        intent.putExtra("finish_key", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return intent;
    }

    static class UpdateDialogListener
        implements UmengDialogButtonListener
    {

        final ActivityHomepager activity;

        UpdateDialogListener(ActivityHomepager homepager)
        {
            activity = homepager;
        }

        @Override
        public void onClick(int status)
        {
            BrivezoAlertDialog.Builder builder;
            Dialog dialog;
            switch(status)
            {
            // Only status 5 triggers any action; every other status is ignored.
            case 5:
                // When storage permission is missing, it either shows a rationale first or asks
                // directly, always with code 7.
                if(!PermissionManager.hasSelfPermission(activity.mContext, "android.permission.WRITE_EXTERNAL_STORAGE"))
                    if(PermissionManager.shouldRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE"))
                    {
                        builder = new BrivezoAlertDialog.Builder(activity.mContext);
                        builder.setMessage("\u6211\u4EEC\u5C06\u8BF7\u6C42\u4F7F\u7528\u5916\u90E8\u5B58\u50A8\u6765\u4FDD\u5B58\u4E0B\u8F7D\u7684\u66F4\u65B0");
                        builder.setPositiveButton("\u786E\u5B9A", new StoragePermissionClickListener(this));
                        dialog = builder.create();
                        // The dialog cannot be cancelled, so the only way out is its button, and
                        // that button requests the permission.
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

    static class StoragePermissionClickListener
        implements DialogInterface.OnClickListener
    {

        /**
         * Reaches the activity through the dialog listener's field.
         */
        final UpdateDialogListener listener;

        StoragePermissionClickListener(UpdateDialogListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialoginterface, int i)
        {
            PermissionManager.requestPermission(listener.activity, "android.permission.WRITE_EXTERNAL_STORAGE", 7);
        }
    }

    static class UpdateDownloadListener
        implements UmengDownloadListener
    {

        final ActivityHomepager activity;

        UpdateDownloadListener(ActivityHomepager homepager)
        {
            activity = homepager;
        }

        @Override
        public void OnDownloadStart()
        {
            // A toast is always shown; the non-cancellable progress appears only when the network
            // is available and is dismissed in OnDownloadEnd.
            Toast.makeText(activity.mContext, "\u6B63\u5728\u4E3A\u4F60\u4E0B\u8F7D\u66F4\u65B0,\u8BF7\u7A0D\u540E...", Toast.LENGTH_SHORT).show();
            if(NetworkManager.isNetworkAvailable(activity.mContext))
                Progress.showProgress(activity.mContext, "\u6B63\u5728\u4E3A\u60A8\u4E0B\u8F7D\u66F4\u65B0,\u8BF7\u7A0D\u540E...").setCancelable(false);
            else
                Toast.makeText(activity.mContext, "\u7F51\u7EDC\u9519\u8BEF", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void OnDownloadUpdate(int i)
        {
        }

        @Override
        public void OnDownloadEnd(int result, String file)
        {
            // The progress is dismissed for every result, before the result is checked.
            Progress.dismissProgress(activity.mContext);
            switch(result)
            {
            case 0:
                Toast.makeText(activity.mContext, "\u4E0B\u8F7D\u66F4\u65B0\u5931\u8D25\uFF01", Toast.LENGTH_SHORT).show();
                break;

            case 1:
                Toast.makeText(activity.mContext, "\u4E0B\u8F7D\u66F4\u65B0\u6210\u529F\uFF01", Toast.LENGTH_SHORT).show();
                // On result 1, the downloaded file path is passed to the installer with the
                // application context.
                UmengUpdateAgent.startInstall(activity.mContext.getApplicationContext(), new File(file));
                break;

            default:
                break;
            }
        }
    }

    public enum Tab
    {

    	movie("movie"), cinema("cinema"), product("product"), account("account"), privilege(
    			"privilege");

    	/**
    	 * Used as the FragmentTabHost tag, both when tabs are added and when a tab is selected.
    	 */
    	String value;

    	Tab(String value) {
    		this.value = value;
    	}

    }
}
