/*
 * Hosts the movie tab: a title bar showing the chosen city, a two-tab indicator and a pager whose
 * pages come from MovieFragmentAdapter. The indicator and the pager stay in step through two
 * callbacks: a tab press moves the pager, and a page change checks the matching tab. Tapping the
 * city area opens the city chooser.
 */
package com.brivezo.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivezo.app.FragmentBase;
import com.brivezo.app.MovieApp;
import com.brivezo.widget.TabIndicatorLayout;

public class FragmentTabMovie extends FragmentBase implements ViewPager.OnPageChangeListener, View.OnClickListener, 
TabIndicatorLayout.IOnTabChangedListener{

	/**
	 * The order of these titles fixes the page indexes used below: index 0 is the first title and
	 * index 1 is the second.
	 */
	private static final String[] tabTitles = new String[]{"正在上映", "即将上映"};

	private TabIndicatorLayout tabIndicator;
	private ViewPager viewPager;
	private MovieFragmentAdapter pagerAdapter;

	FragmentShowingMovie showingFragment;
	FragmentComingMovie comingFragment;
	
	private LinearLayout cityLayout;
	private TextView cityText;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View homeFragment = inflater.inflate(
				R.layout.af_tab_movie, container, false);
		
		// titlebar
		cityLayout = (LinearLayout) homeFragment.findViewById(R.id.titlebar_dropdown_layout);
		cityLayout.setOnClickListener(this);
		cityText = (TextView) homeFragment.findViewById(R.id.titlebar_dropdown_text);
		
		// tab indicator
		tabIndicator = (TabIndicatorLayout) homeFragment
				.findViewById(R.id.af_tab_movie_indicator);
		tabIndicator.setTabs(tabTitles);
		tabIndicator.setIOnTabChangedListener(this);

		pagerAdapter = new MovieFragmentAdapter(getChildFragmentManager());

		viewPager = (ViewPager) homeFragment.findViewById(R.id.view_pager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(pagerAdapter);

		return homeFragment;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// This runs on every resume, not only at creation, so the label picks up a city chosen in
		// ActivityChooseCity when the user returns.
		if(!MovieApp.isSelectedCity()){
			cityText.setText("未选择城市");
		} else {
			cityText.setText(MovieApp.getSelectedCityName());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_dropdown_layout:// 切换城市
			ActivityCtrl.gotoSimple(mContext, ActivityChooseCity.class);
			break;

		default:
			break;
		}
		
	}

	@Override
	public void checked(int position) {
		// The indicator calls this when a tab is pressed. The smooth scroll then fires
		// onPageSelected, which checks the same tab again.
		viewPager.setCurrentItem(position, true);
	}
	
	@Override
	public void onPageSelected(int position) {
		// Swipes also reach this method, so the indicator follows the page the user dragged to.
		tabIndicator.check(position);
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	/** 正在热映影院， 即将上映影院切换 */
	// 切换到正在热映
	public void onChangeComingPager() {
		viewPager.setCurrentItem(0, true);
	}
	
	// 切换到即将上映
	public void onShowingPagerChange() {
		viewPager.setCurrentItem(1, true);
	}

	protected void refreshShowingMovieIfNecessary(){
		// The refresh happens only when page 0 is showing and the fragment field has been set. In
		// any other case the method does nothing.
		if (viewPager.getCurrentItem() == 0 && showingFragment != null) {// 切到了正在热映影院界面
			showingFragment.refreshShowingMovie();// 刷新数据
		}
	}
}
