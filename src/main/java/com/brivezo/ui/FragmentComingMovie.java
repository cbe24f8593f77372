package com.brivezo.ui;

import com.brivezo.app.MovieApp;
import com.brivezo.model.movie.Movie;
import com.brivezo.net.query.Query;
import com.brivezo.net.wrapper.SimpleRespondListener;

import java.util.List;

/**
 * 即将上映: the movies coming soon, with their release dates and an info button.
 */
public class FragmentComingMovie extends FragmentShowingMovie {

	@Override
	protected boolean isBuyMode() {
		return false;
	}

	@Override
	protected void queryMovies(SimpleRespondListener<List<Movie>> listener) {
		Query.MovieQuery.queryComingMovies(mContext, MovieApp.getSelectedCityId(), listener);
	}
}
