/*
 * Lists one day's showtimes of one movie at one cinema. All three are read from the fragment's
 * arguments in onCreateView, so the fragment must be created with that bundle. The list loads at
 * once and on each pull to refresh through the same query. Tapping a showtime bundles the movie,
 * cinema and plan into a ChooseSeatExtra for seat choosing.
 */
package com.brivezo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brivezo.adapter.AdapterTicketPlan;
import com.brivezo.app.FragmentBase;
import com.brivezo.improver.prl.IOnRefreshListener;
import com.brivezo.improver.prl.ListViewHelper;
import com.brivezo.improver.prl.PRListView;
import com.brivezo.model.Cinema;
import com.brivezo.model.data.ChooseSeatExtra;
import com.brivezo.model.movie.Movie;
import com.brivezo.model.movie.Plan;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;

import java.util.List;

/**
 * One day's showtimes of the movie in the cinema ("key_plan_date", "key_movie", "key_cinema");
 * a showtime opens seat choosing.
 */
public class FragmentMoviePlan extends FragmentBase implements IOnRefreshListener, AdapterView.OnItemClickListener {

	PRListView listView;
	AdapterTicketPlan planAdapter;
	private String date;
	private Movie movie;
	private Cinema cinema;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		date = args.getString("key_plan_date");
		movie = (Movie) args.getSerializable("key_movie");
		cinema = (Cinema) args.getSerializable("key_cinema");

		View view = inflater.inflate(R.layout.fragment_movie_list, container, false);
		planAdapter = new AdapterTicketPlan(mContext);
		listView = (PRListView) view.findViewById(R.id.lv);
		listView.setAdapter(planAdapter);
		listView.setNoDataTip("当天暂无排期");
		listView.setIOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.showLoadingProgress();
		// The first load goes through the refresh path, after the loading state is shown.
		onRefresh();
		return view;
	}

	@Override
	public void onRefresh() {
		Query.MovieQuery.queryPlans(mContext, cinema.getCinemaId(), movie.getMovieId(), date,
				new SimpleRespondListener<List<Plan>>() {
					@Override
					public void onSuccess(List<Plan> plans) {
						ListViewHelper.handleResult(mContext, listView, planAdapter, plans);
					}

					@Override
					public void onFailure(int errorCode, String errorMessage, HttpResult result) {
						ListViewHelper.handleResult(mContext, listView, planAdapter, null);
					}
				});
	}

	@Override
	public void loadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Click positions also count the list's header views, so subtracting them maps to the
		// adapter's index. With one header, position 1 is plan 0.
		Plan plan = planAdapter.getItem(position - listView.getHeaderViewsCount());
		ActivityCtrl.gotoChooseSeat(mContext, new ChooseSeatExtra(movie, cinema, plan));
	}
}
