/*
 * Supplies the movie tab's pages: page 0 is a FragmentShowingMovie, and any other position is a
 * FragmentComingMovie.
 */
package com.brivezo.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The movie tab's two pages: showing, then coming. */
public class MovieFragmentAdapter extends FragmentPagerAdapter {

	public MovieFragmentAdapter(FragmentManager manager) {
		super(manager);
	}

	@Override
	public Fragment getItem(int position) {
		return position == 0 ? new FragmentShowingMovie() : new FragmentComingMovie();
	}

	@Override
	public int getCount() {
		// Must match getItem, which has only these two cases.
		return 2;
	}
}
