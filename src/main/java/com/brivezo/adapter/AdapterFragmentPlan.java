/*
 * Pages through a fixed set of fragments, one per date. The fragment array and the date list are
 * parallel by position, so dates needs at least as many entries as there are fragments.
 */
package com.brivezo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivezo.util.TextUtil;
import com.brivezo.util.TimeUtil;

import java.util.List;

/**
 * One page of showtimes per date; a page's title is the date, e.g. "今天 12月16日".
 */
public class AdapterFragmentPlan extends FragmentPagerAdapter {

	private final Fragment[] fragments;
	private final List<String> dates;

	public AdapterFragmentPlan(FragmentManager manager, Fragment[] fragments, List<String> dates) {
		super(manager);
		this.fragments = fragments;
		this.dates = dates;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Dates come as yyyy-MM-dd; the title puts TimeUtil's relative word, when it gives one,
		// before the M月d日 form, and otherwise shows the bare date.
		long day = TimeUtil.parseTime(dates.get(position), "yyyy-MM-dd");
		String relative = TimeUtil.getDateRelativeNow(day);
		String date = TimeUtil.formatTime(day, "M月d日");
		return TextUtil.isEmpty(relative) ? date : relative + " " + date;
	}
}
