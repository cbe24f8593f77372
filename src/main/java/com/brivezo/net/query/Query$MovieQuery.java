package com.brivezo.net.query;

import android.content.Context;

import com.brivezo.model.movie.Movie;
import com.brivezo.model.movie.Plan;
import com.brivezo.model.movie.Seat;
import com.brivezo.net.wrapper.SimpleRespondListener;

import java.util.List;

public final class Query$MovieQuery {

	private Query$MovieQuery() {
	}

	/** Movies on show in the city; cached for a few minutes. */
	public static void queryShowingMovies(Context context, String cityId, SimpleRespondListener<List<Movie>> listener) {
		BaseQuery.send(context, "movie/showing", BaseQuery.get().put("city_id", cityId).setCacheAction("movie_showing"), listener);
	}

	/** Movies with showtimes at the cinema of the city; cached for a few minutes. */
	public static void queryShowingMovies(Context context, String cityId, String cinemaId,
			SimpleRespondListener<List<Movie>> listener) {
		BaseQuery.send(context, "movie/showing",
				BaseQuery.get().put("city_id", cityId).put("cinema_id", cinemaId).setCacheAction("movie_showing"), listener);
	}

	/** Movies coming soon; cached for a few minutes. */
	public static void queryComingMovies(Context context, String cityId, SimpleRespondListener<List<Movie>> listener) {
		BaseQuery.send(context, "movie/coming", BaseQuery.get().put("city_id", cityId).setCacheAction("movie_coming"), listener);
	}

	/** The days, "yyyy-MM-dd", on which the cinema shows the movie. */
	public static void queryPlanDate(Context context, String cinemaId, String movieId,
			SimpleRespondListener<List<String>> listener) {
		BaseQuery.send(context, "movie/plandates", BaseQuery.get().put("cinema_id", cinemaId).put("movie_id", movieId), listener);
	}

	/** The movie's showtimes in the cinema on one day. */
	public static void queryPlans(Context context, String cinemaId, String movieId, String date,
			SimpleRespondListener<List<Plan>> listener) {
		BaseQuery.send(context, "movie/plans",
				BaseQuery.get().put("cinema_id", cinemaId).put("movie_id", movieId).put("date", date), listener);
	}

	/** The seats of the showtime's hall, row by row, with those already sold. */
	public static void querySeats(Context context, String planId, SimpleRespondListener<List<Seat>> listener) {
		BaseQuery.send(context, "movie/seats", BaseQuery.get().put("plan_id", planId), listener);
	}
}
