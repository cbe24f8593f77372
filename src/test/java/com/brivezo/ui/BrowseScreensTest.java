/*
 * Walks the browsing screens under Robolectric against a stub server. The path covers loading to
 * the home tabs, choosing a city, the cinema and movie lists, movie and cinema details, showtimes
 * by date, seat choice, cinema picking and the retry link after a failed load. Each step clicks a
 * row or button, reads the next started activity's intent and builds that activity from it. List
 * contents are read through rows() once loading has filled them. Most tests preset the selected
 * city; the home test that does not expects the city chooser to open first.
 */
package com.brivezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivezo.StubServerRule;
import com.brivezo.Waits;
import com.brivezo.app.MovieApp;
import com.brivezo.lib.vpi.PagerSlidingTabStrip;
import com.brivezo.model.Cinema;
import com.brivezo.model.movie.Movie;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {

	@Rule
	public StubServerRule stub = new StubServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds a bare Movie with only an id and a name, which is enough for the intents that carry
	 * one under extra_data.
	 */
	private static Movie movie(String id, String name) {
		Movie movie = new Movie();
		movie.setMovieId(id);
		movie.setMovieName(name);
		return movie;
	}

	private static Cinema cinema(String id) {
		Cinema cinema = new Cinema();
		cinema.setCinemaId(id);
		cinema.setCinemaName("星光影城(王府井店)");
		return cinema;
	}

	/** The names of the list's rows, once it has loaded. */
	private static List<String> rows(ListView list, int textId) {
		// The list's adapter counts footer views as rows, so the list has loaded only once the
		// count exceeds them.
		Waits.until(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			// A null convert view makes the adapter build a new row for each position.
			names.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return names;
	}

	/**
	 * Checks that the next started activity is of the given class, then builds and sets up that
	 * activity with the same intent.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void launchWithPermissionsReachesHomeWithFourTabs() {
		// With these permissions already granted, the loading screen is expected to go straight on
		// to home.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MovieApp.setSelectedCity("1", "北京");
		ActivityLoading loading = Robolectric.buildActivity(ActivityLoading.class).setup().get();
		// Lets any delayed work on the main looper that is due within 1.5 s run before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

		assertTrue(loading.isFinishing());
		ActivityHomepager home = next(loading, ActivityHomepager.class);
		FragmentTabHost tabHost = home.findViewById(android.R.id.tabhost);
		List<String> titles = new ArrayList<>();
		// Tags of the four tabs, in the order their titles are expected.
		for (String tag : new String[]{"movie", "cinema", "privilege", "account"}) {
			View indicator = shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getIndicatorAsView();
			titles.add(((TextView) indicator.findViewById(R.id.tv_title)).getText().toString());
		}
		assertEquals(List.of("电影", "影院", "活动", "我的"), titles);
	}

	@Test
	public void updateDownloadEndClosesItsProgress() {
		MovieApp.setSelectedCity("1", "北京");
		ActivityHomepager home = Robolectric.buildActivity(ActivityHomepager.class).setup().get();
		// Drives the listener directly: the start call opens a progress dialog, and the end call
		// must close it.
		ActivityHomepager.UpdateDownloadListener download = new ActivityHomepager.UpdateDownloadListener(home);
		download.OnDownloadStart();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		download.OnDownloadEnd(0, null);
		assertFalse(progress.isShowing());
	}

	@Test
	public void homeAsksForACityThenListsItsCinemasByDistance() {
		ActivityHomepager home = Robolectric.buildActivity(ActivityHomepager.class).setup().get();
		// With no city chosen yet, home opens the city chooser first.
		ActivityChooseCity chooseCity = next(home, ActivityChooseCity.class);
		ListView cities = chooseCity.findViewById(R.id.lv_city);
		// Clicking the first city is expected to select id 1 and close the chooser.
		cities.performItemClick(null, 0, 0);
		assertEquals("1", MovieApp.getSelectedCityId());
		assertTrue(chooseCity.isFinishing());

		// A GPS fix is supplied so the cinema list can be ordered by distance from it.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.98);
		fix.setLongitude(116.31);
		fix.setTime(System.currentTimeMillis());
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		FragmentTabHost tabs = home.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(1);
		// Runs the pending tab switch so the cinema fragment is attached before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		FragmentCinemas cinemas = (FragmentCinemas) home.getSupportFragmentManager().findFragmentByTag("cinema");
		// The expected order is by distance from the fix set above.
		assertEquals(List.of("时光影院(中关村店)", "星光影城(王府井店)", "银河国际影城(朝阳店)"),
				rows(cinemas.cinemaListView, R.id.tv_cinema_name));
	}

	@Test
	public void movieTabListsShowingMoviesAndBuyOpensTheirCinemas() {
		MovieApp.setSelectedCity("1", "北京");
		ActivityHomepager home = Robolectric.buildActivity(ActivityHomepager.class).setup().get();
		FragmentTabMovie tab = (FragmentTabMovie) home.getSupportFragmentManager().findFragmentByTag("movie");
		// The showing list is the first child fragment of the movie tab.
		FragmentShowingMovie showing = (FragmentShowingMovie) tab.getChildFragmentManager().getFragments().get(0);
		assertEquals(List.of("星际远航", "长街旧梦", "熊猫奇遇记"), rows(showing.listView, R.id.tv_movie_name));

		// The buy button on the first row opens that movie's cinemas and carries the movie under
		// extra_data.
		showing.movieAdapter.getView(0, null, showing.listView).findViewById(R.id.btn_info_or_buy).performClick();
		ActivityMovieCinemas movieCinemas = next(home, ActivityMovieCinemas.class);
		assertEquals("1001", ((Movie) movieCinemas.getIntent().getSerializableExtra("extra_data")).getMovieId());
	}

	@Test
	public void cinemaOfAMovieOpensItsShowtimesByDate() {
		MovieApp.setSelectedCity("1", "北京");
		Intent intent = new Intent(app, ActivityMovieCinemas.class).putExtra("extra_data", movie("1001", "星际远航"));
		ActivityMovieCinemas movieCinemas = Robolectric.buildActivity(ActivityMovieCinemas.class, intent).setup().get();
		FragmentCinemas cinemas = (FragmentCinemas) movieCinemas.getSupportFragmentManager().getFragments().get(0);
		// Only two of the city's cinemas are listed for movie 1001.
		assertEquals(List.of("星光影城(王府井店)", "银河国际影城(朝阳店)"), rows(cinemas.cinemaListView, R.id.tv_cinema_name));

		cinemas.cinemaAdapter.getView(0, null, cinemas.cinemaListView).performClick();
		ActivityMoviePlans plans = next(movieCinemas, ActivityMoviePlans.class);
		// The plan adapter is set only after the dates arrive, so the test waits for it.
		Waits.until(() -> plans.planAdapter != null);
		// There is one tab per date, and the strip's first child holds the tab views.
		assertEquals(3, ((ViewGroup) ((PagerSlidingTabStrip) plans.findViewById(R.id.vpi_tabs)).getChildAt(0)).getChildCount());
		// Lets the pager create its first page fragment.
		shadowOf(Looper.getMainLooper()).idle();
		FragmentMoviePlan today = (FragmentMoviePlan) plans.planAdapter.getItem(0);
		assertEquals(List.of("35元", "35元"), rows(today.listView, R.id.tv_price));

		// Item positions include header views, so the first plan sits at the header count.
		today.listView.performItemClick(null, today.listView.getHeaderViewsCount(), 0);
		ActivityChooseSeat seats = next(plans, ActivityChooseSeat.class);
		// The first word of the plan info is the hall name.
		assertEquals("1号厅", ((TextView) seats.findViewById(R.id.tv_plan_info)).getText().toString().split(" ")[0]);
	}

	@Test
	public void movieDetailShowsTheMovieAndBuyOpensItsCinemas() {
		MovieApp.setSelectedCity("1", "北京");
		ActivityHomepager home = Robolectric.buildActivity(ActivityHomepager.class).setup().get();
		FragmentTabMovie tab = (FragmentTabMovie) home.getSupportFragmentManager().findFragmentByTag("movie");
		FragmentShowingMovie showing = (FragmentShowingMovie) tab.getChildFragmentManager().getFragments().get(0);
		rows(showing.listView, R.id.tv_movie_name);
		showing.movieAdapter.getView(0, null, showing.listView).findViewById(R.id.layout_movie).performClick();
		ActivityMovieDetail detail = next(home, ActivityMovieDetail.class);
		assertEquals("星际远航", ((TextView) detail.findViewById(R.id.tv_movie_name)).getText().toString());
		assertEquals("导演：李远", ((TextView) detail.findViewById(R.id.tv_director)).getText().toString());

		detail.findViewById(R.id.btn_buy).performClick();
		ActivityMovieCinemas movieCinemas = next(detail, ActivityMovieCinemas.class);
		assertEquals("1001", ((Movie) movieCinemas.getIntent().getSerializableExtra("extra_data")).getMovieId());

		// The same movie with extra_can_buy set to false must hide the buy button.
		Intent infoOnly = new Intent(detail.getIntent()).putExtra("extra_can_buy", false);
		ActivityMovieDetail info = Robolectric.buildActivity(ActivityMovieDetail.class, infoOnly).setup().get();
		assertEquals(View.GONE, info.findViewById(R.id.btn_buy).getVisibility());
	}

	@Test
	public void cinemaDetailOpensItsMoviesAndTheirShowtimes() {
		MovieApp.setSelectedCity("1", "北京");
		ActivityHomepager home = Robolectric.buildActivity(ActivityHomepager.class).setup().get();
		FragmentTabHost tabs = home.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		FragmentCinemas cinemas = (FragmentCinemas) home.getSupportFragmentManager().findFragmentByTag("cinema");
		// The row is found by name rather than by a fixed position.
		int row = rows(cinemas.cinemaListView, R.id.tv_cinema_name).indexOf("银河国际影城(朝阳店)");
		cinemas.cinemaAdapter.getView(row, null, cinemas.cinemaListView).performClick();
		ActivityCinemaDetail detail = next(home, ActivityCinemaDetail.class);
		assertEquals("地址：北京市朝阳区建国路77号", ((TextView) detail.findViewById(R.id.tv_cinema_address)).getText().toString());

		detail.findViewById(R.id.btn_cinema_movies).performClick();
		ActivityCinemaMovie cinemaMovies = next(detail, ActivityCinemaMovie.class);
		assertEquals(List.of("星际远航", "熊猫奇遇记"), rows(cinemaMovies.listView, R.id.tv_movie_name));
		// The second movie row here is 1003. The plans screen receives it together with the cinema
		// 102 whose detail was opened.
		cinemaMovies.movieAdapter.getView(1, null, cinemaMovies.listView).findViewById(R.id.btn_info_or_buy).performClick();
		ActivityMoviePlans plans = next(cinemaMovies, ActivityMoviePlans.class);
		assertEquals("1003", ((Movie) plans.getIntent().getSerializableExtra("extra_data")).getMovieId());
		assertEquals("102", ((Cinema) plans.getIntent().getSerializableExtra(ActivityMoviePlans.EXTRA_CINEMA)).getCinemaId());
	}

	@Test
	public void chooseCinemaReturnsThePickedCinema() {
		MovieApp.setSelectedCity("1", "北京");
		ActivityChooseCinema choose = Robolectric.buildActivity(ActivityChooseCinema.class).setup().get();
		FragmentCinemas cinemas = (FragmentCinemas) choose.getSupportFragmentManager().getFragments().get(0);
		rows(cinemas.cinemaListView, R.id.tv_cinema_name);
		cinemas.cinemaAdapter.getView(1, null, cinemas.cinemaListView).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		Cinema picked = (Cinema) shadowOf(choose).getResultIntent().getSerializableExtra(ActivityChooseCinema.EXTRA_CHOOSE_CINEMA);
		assertEquals("102", picked.getCinemaId());
	}

	@Test
	public void failedPlanDatesShowTheTipAndItsLinkRetries() {
		String serverUrl = MovieApp.sBaseUrl;
		// Port 1 on localhost is expected to refuse the connection, so the plan dates fail and the
		// empty tip shows its link.
		MovieApp.sBaseUrl = "http://127.0.0.1:1/";
		Intent intent = new Intent(app, ActivityMoviePlans.class).putExtra("extra_data", movie("1001", "星际远航"))
				.putExtra(ActivityMoviePlans.EXTRA_CINEMA, cinema("101"));
		ActivityMoviePlans plans = Robolectric.buildActivity(ActivityMoviePlans.class, intent).setup().get();
		View link = plans.findViewById(R.id.tv_empty_link);
		Waits.until(() -> link.getVisibility() == View.VISIBLE);

		// Restores the stub URL so that the link's retry can succeed.
		MovieApp.sBaseUrl = serverUrl;
		link.performClick();
		// The empty layout hides once the dates load. The pager then holds the plan adapter, with
		// one page for each of the three dates.
		Waits.until(() -> plans.emptyLayout.getVisibility() == View.GONE);
		assertSame(plans.planAdapter, plans.viewPager.getAdapter());
		assertEquals(3, plans.planAdapter.getCount());
	}
}
