/*
 * Shows one movie's screening schedule at one cinema as a tabbed pager with one page per date.
 * onResume reads the movie and cinema from the intent, fills the header and starts loadPlanDates
 * while no pages exist yet. The date query ends in showPlans on both success and failure.
 * showPlans either shows the no-data tip or builds one FragmentMoviePlan per date for
 * AdapterFragmentPlan. The empty layout's link retries the same load, and the detail button opens
 * the movie's detail page.
 */
package com.brivezo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivezo.adapter.AdapterFragmentPlan;
import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.improver.view.EmptyLayout;
import com.brivezo.lib.vpi.PagerSlidingTabStrip;
import com.brivezo.model.Cinema;
import com.brivezo.model.movie.Movie;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.universalimageloader.core.ImageLoader;
import com.brivezo.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 影院内的影片排期页面<br>
 */
public class ActivityMoviePlans extends ActivityBaseCommonTitle implements View.OnClickListener {

	/**
	 * Intent key for the Cinema; the Movie is read under the literal "extra_data" key instead.
	 */
	public static final String EXTRA_CINEMA = "extra_cinema";
	
	AdapterFragmentPlan planAdapter;
	Movie movie;
	Cinema cinema;
	
	private ImageView posterView;
	private TextView cinemaNameView;
	private Button detailButton;
	PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;
	EmptyLayout emptyLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_plans);
		posterView = (ImageView) findViewById(R.id.view_movie_poster);
		cinemaNameView = (TextView) findViewById(R.id.view_cinema_name);
		detailButton = (Button) findViewById(R.id.menu_teatername_movie_desc);
		detailButton.setOnClickListener(this);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.vpi_tabs);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		// Retry path: the same progress-then-load sequence as the first load in onResume.
		emptyLayout.setLinkClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				emptyLayout.showLoadingProgress();
				loadPlanDates();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		// Both extras must be present; they are dereferenced here without a null check, and
		// loadPlanDates needs their ids.
		movie = (Movie) intent.getSerializableExtra("extra_data");
		cinema = (Cinema) intent.getSerializableExtra(EXTRA_CINEMA);
		setTitleText(movie.getMovieName());
		cinemaNameView.setText(cinema.getCinemaName());
		ImageLoader.getInstance().displayImage(movie.getMoviePoster(), posterView);
		// Dates are fetched only when no pages exist, so returning to this screen does not
		// refetch. An empty or failed load leaves planAdapter null, so the next resume tries
		// again.
		if (planAdapter==null||planAdapter.getCount()==0) {
			emptyLayout.showLoadingProgress();
			loadPlanDates();
		}
	}
	
	final void loadPlanDates(){
		Query.MovieQuery.queryPlanDate(mContext, cinema.getCinemaId(), movie.getMovieId(), new SimpleRespondListener<List<String>>() {

			@Override
			public void onSuccess(List<String> dates) {
				showPlans(dates);
			}

			@Override
			public void onFailure(int errorCode, String errorMessage, HttpResult result) {
				// A failure is treated like an empty result, so the user sees the no-data tip with
				// its retry link.
				showPlans(null);
			}
		});
	}

	@Override
	public void onClick(View v) {
		ActivityCtrl.gotoMovieDetail(mContext, movie);
	}
	
	private void showPlans(List<String> plans){
		if (CollectionUtil.isEmpty(plans)) {
			emptyLayout.showNoDataTip();
		} else {
			List<String> dateList = new ArrayList<>();
			for (String date : plans) {
				// Only the text before the first comma is used as the date, e.g. "a,b" gives "a".
				// An entry made only of commas splits to an empty array and is skipped.
				String[] ds = date.split(",");
				if (ds.length>0) {
					dateList.add(ds[0]);
				}
			}
			
			int dayCount = CollectionUtil.size(dateList);
			List<Fragment> planList = new ArrayList<>();
			// One fragment per date, in list order, so page i carries dateList.get(i), the same
			// list the adapter receives.
			for (int i = 0; i < dayCount; i++) {
				FragmentMoviePlan planFragment = new FragmentMoviePlan();
				Bundle bundle = new Bundle();
				bundle.putString("key_plan_date", dateList.get(i));
				bundle.putSerializable("key_movie", movie);
				bundle.putSerializable("key_cinema", cinema);
				planFragment.setArguments(bundle);
				planList.add(planFragment);
			}
			planAdapter = new AdapterFragmentPlan(mManager, planList.toArray(new Fragment[planList.size()]),dateList);
			viewPager.setAdapter(planAdapter);
			tabStrip.setViewPager(viewPager);
			// The empty layout is hidden only after the pager and tab strip are wired up.
			emptyLayout.setVisibility(View.GONE);
		}
	}
}
