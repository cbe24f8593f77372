package com.brivezo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brivezo.app.HomepagerActivity;
import com.brivezo.app.MovieApp;
import com.brivezo.util.ToastUtil;
import com.brivezo.util.ViewUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

public class ActivityHomepager extends HomepagerActivity implements TabHost.OnTabChangeListener{

    public static final String EXTRA_SHOW_TAB = "extra_show_tab";
    public static final String EXTRA_FORWARD_ACTIVITY = "extra_forward_activity";
    public static final String EXTRA_DATA = "extra_data";

    private static final ActivityHomepager$Tab[] tabs = new ActivityHomepager$Tab[]{
            ActivityHomepager$Tab.movie, ActivityHomepager$Tab.cinema, ActivityHomepager$Tab.privilege, ActivityHomepager$Tab.account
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

    private final ActivityHomepager$Tab defaultTab = ActivityHomepager$Tab.movie;

    UpdateResponse updateResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_homepager);

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setOnTabChangedListener(this);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        initTabIndicators();
        tabHost.setCurrentTabByTag(defaultTab.value);
        UmengUpdateAgent.setDeltaUpdate(true);
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        UmengUpdateAgent.setDialogListener(new ActivityHomepager$1(this));
        UmengUpdateAgent.setDownloadListener(new ActivityHomepager$2(this));
        UmengUpdateAgent.update(this);
    }

    @Override
    public void onTabChanged(String tabTag) {
    }

    public void initTabIndicators(){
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

        if(!MovieApp.isSelectedCity()){
            ActivityCtrl.gotoSimple(mContext, ActivityChooseCity.class);
        }else{
            Intent intent = getIntent();
            if(intent.hasExtra(EXTRA_SHOW_TAB)){
                ActivityHomepager$Tab tab = (ActivityHomepager$Tab) intent.getSerializableExtra(EXTRA_SHOW_TAB);
                tabHost.setCurrentTabByTag(tab.value);

                intent.removeExtra(EXTRA_SHOW_TAB);
            }
            if(intent.hasExtra(EXTRA_FORWARD_ACTIVITY)){
                Class<?> forwardActivity = (Class<?>) intent.getSerializableExtra(EXTRA_FORWARD_ACTIVITY);
                Bundle data = intent.getBundleExtra(EXTRA_DATA);
                intent.removeExtra(EXTRA_FORWARD_ACTIVITY);

                Intent intentFoward = new Intent(mContext, forwardActivity);
                if(data != null){
                    intentFoward.putExtras(data);
                }
                startActivity(intentFoward);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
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
        UmengUpdateAgent.setDialogListener(null);
        UmengUpdateAgent.setDownloadListener(null);
    }

    public static Intent createFinishIntent(Context context){
        Intent intent = new Intent();
        intent.setClass(context, ActivityHomepager.class);
        intent.putExtra("finish_key", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return intent;
    }
}
