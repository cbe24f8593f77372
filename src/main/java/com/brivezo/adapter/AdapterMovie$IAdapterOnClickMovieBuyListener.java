package com.brivezo.adapter;

import com.brivezo.model.movie.Movie;

/**
 * Receives the movie of a row whose buy button was tapped in buy mode.
 */
public interface AdapterMovie$IAdapterOnClickMovieBuyListener {
	void onClickBuyMovie(Movie movie);
}
