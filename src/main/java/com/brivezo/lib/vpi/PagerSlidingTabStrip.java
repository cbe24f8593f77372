/*
 * Builds one TextView tab per adapter page inside a horizontally scrolling LinearLayout. Tab
 * clicks go to ViewPager.setCurrentItem and page selections come back to selectTab, so the
 * selected state follows the pager either way. setViewPager must be called after the pager has its
 * adapter.
 */
package com.brivezo.lib.vpi;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivezo.ui.R;

/**
 * A scrolling row of tabs, one per page of a ViewPager, titled by the adapter's page titles. The
 * current page's tab is selected; tapping a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private ViewPager pager;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		// Rebuilding from scratch keeps exactly one tab per page when setViewPager runs again.
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			// A final copy of the index lets the click listener capture it.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(32, 24, 32, 24);
			tab.setTextColor(getResources().getColorStateList(R.color.tab_text, null));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab);
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Marks the page already showing, since no page-selected event fires for it.
		selectTab(pager.getCurrentItem());
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			// Only the tab at position ends selected; a position outside the range deselects all.
			tabsContainer.getChildAt(i).setSelected(i == position);
		}
	}
}
