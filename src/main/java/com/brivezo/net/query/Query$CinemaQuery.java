package com.brivezo.net.query;

import android.content.Context;

import com.brivezo.model.Cinema;
import com.brivezo.net.wrapper.SimpleRespondListener;

import java.util.List;

public final class Query$CinemaQuery {

	private Query$CinemaQuery() {
	}

	/** The cinemas of a city. */
	public static void queryCinemas(Context context, String cityId, SimpleRespondListener<List<Cinema>> listener) {
		BaseQuery.send(context, "cinema/list", BaseQuery.get().put("city_id", cityId), listener);
	}

	/** The cinemas of a city that show the movie. */
	public static void queryCinemas(Context context, String cityId, String movieId,
			SimpleRespondListener<List<Cinema>> listener) {
		BaseQuery.send(context, "cinema/list", BaseQuery.get().put("city_id", cityId).put("movie_id", movieId), listener);
	}
}
