/*
 * Lists the movies of the selected city and also serves as the base of the coming-soon list:
 * subclasses override isBuyMode and queryMovies, and the rest is shared. Both the adapter's mode
 * and the detail screen's buy option follow isBuyMode. The list loads in onResume only when the
 * selected city differs from the one last loaded, while a pull to refresh repeats the query for
 * the current city.
 */
package com.brivezo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivezo.adapter.AdapterMovie;
import com.brivezo.app.FragmentBase;
import com.brivezo.app.MovieApp;
import com.brivezo.improver.prl.IOnRefreshListener;
import com.brivezo.improver.prl.ListViewHelper;
import com.brivezo.improver.prl.PRListView;
import com.brivezo.model.movie.Movie;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;

import java.util.List;

/**
 * 正在上映: the selected city's movies on show, each with a buy button that opens its cinemas.
 * A row opens the movie's detail.
 */
public class FragmentShowingMovie extends FragmentBase implements IOnRefreshListener,
		AdapterMovie.IAdapterMovieListener, AdapterMovie.IAdapterOnClickMovieBuyListener {

	PRListView listView;
	AdapterMovie movieAdapter;
	/**
	 * City id of the last load started. It is null until the first load, so the first onResume
	 * with a city always loads.
	 */
	private String loadedCityId;

	/** True in buy mode; FragmentComingMovie shows info instead. */
	protected boolean isBuyMode() {
		return true;
	}

	/**
	 * Override point for the data source. Whatever the source, the listener passed in fills this
	 * fragment's list.
	 */
	protected void queryMovies(SimpleRespondListener<List<Movie>> listener) {
		Query.MovieQuery.queryShowingMovies(mContext, MovieApp.getSelectedCityId(), listener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_movie_list, container, false);
		movieAdapter = new AdapterMovie(mContext, isBuyMode());
		movieAdapter.setIAdapterMovieListener(this);
		movieAdapter.setIAdapterOnClickMovieBuyListener(this);
		listView = (PRListView) view.findViewById(R.id.lv);
		listView.setAdapter(movieAdapter);
		listView.setNoDataTip("暂无影片，下拉刷新试试吧～");
		listView.setIOnRefreshListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads again when the city has changed since the last load.
		String cityId = MovieApp.getSelectedCityId();
		// A null city loads nothing and leaves loadedCityId as it was. The id is recorded before
		// the query answers, so a failed load is not retried on the next resume, only by a pull to
		// refresh.
		if (cityId != null && !cityId.equals(loadedCityId)) {
			loadedCityId = cityId;
			listView.showLoadingProgress();
			refreshShowingMovie();
		}
	}

	public void refreshShowingMovie() {
		queryMovies(new SimpleRespondListener<List<Movie>>() {
			@Override
			public void onSuccess(List<Movie> movies) {
				ListViewHelper.handleResult(mContext, listView, movieAdapter, movies);
			}

			@Override
			public void onFailure(int errorCode, String errorMessage, HttpResult result) {
				ListViewHelper.handleResult(mContext, listView, movieAdapter, null);
			}
		});
	}

	@Override
	public void onRefresh() {
		// Unlike onResume, a pull refresh shows no loading progress and does not update
		// loadedCityId.
		refreshShowingMovie();
	}

	@Override
	public void loadMore() {
	}

	@Override
	public void onClickMovie(Movie movie) {
		ActivityCtrl.gotoMovieDetail(mContext, movie, isBuyMode());
	}

	@Override
	public void onClickBuyMovie(Movie movie) {
		ActivityCtrl.gotoMovieCinemas(mContext, movie);
	}
}
