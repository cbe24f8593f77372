/*
 * Lists the movies on show at one cinema, taken from the intent, with the cinema's name as the
 * title. The list loads on creation and on each pull to refresh through the same query, keyed by
 * the cinema's city and id. The adapter runs in buy mode, and a buy tap hands the movie together
 * with this cinema to the showtimes screen.
 */
package com.brivezo.ui;

import android.os.Bundle;

import com.brivezo.adapter.AdapterMovie;
import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.improver.prl.IOnRefreshListener;
import com.brivezo.improver.prl.ListViewHelper;
import com.brivezo.improver.prl.PRListView;
import com.brivezo.model.Cinema;
import com.brivezo.model.movie.Movie;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;

import java.util.List;

/**
 * 影院影片: the movies with showtimes at the cinema in "extra_data"; buying one opens its showtimes
 * there.
 */
public class ActivityCinemaMovie extends ActivityBaseCommonTitle implements IOnRefreshListener,
		AdapterMovie.IAdapterOnClickMovieBuyListener {

	PRListView listView;
	AdapterMovie movieAdapter;
	private Cinema cinema;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_movie_list);
		cinema = (Cinema) getIntent().getSerializableExtra("extra_data");
		setTitleText(cinema.getCinemaName());

		movieAdapter = new AdapterMovie(mContext, true);
		movieAdapter.setIAdapterOnClickMovieBuyListener(this);
		listView = (PRListView) findViewById(R.id.lv);
		listView.setAdapter(movieAdapter);
		listView.setNoDataTip("该影院暂无排期，下拉刷新试试吧～");
		listView.setIOnRefreshListener(this);
		listView.showLoadingProgress();
		// The first load reuses the pull-to-refresh path. It runs after showLoadingProgress, so
		// the list shows its loading state in the meantime.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		Query.MovieQuery.queryShowingMovies(mContext, cinema.getCityId(), cinema.getCinemaId(),
				new SimpleRespondListener<List<Movie>>() {
					@Override
					public void onSuccess(List<Movie> movies) {
						ListViewHelper.handleResult(mContext, listView, movieAdapter, movies);
					}

					@Override
					public void onFailure(int errorCode, String errorMessage, HttpResult result) {
						// Failure goes through the same helper as success, with null in place of a
						// list.
						ListViewHelper.handleResult(mContext, listView, movieAdapter, null);
					}
				});
	}

	@Override
	public void loadMore() {
	}

	@Override
	public void onClickBuyMovie(Movie movie) {
		ActivityCtrl.gotoPlans(mContext, movie, cinema);
	}
}
