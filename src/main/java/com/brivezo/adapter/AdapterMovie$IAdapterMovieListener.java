package com.brivezo.adapter;

import com.brivezo.model.movie.Movie;

/**
 * Receives the movie of a tapped row, or of its info button.
 */
public interface AdapterMovie$IAdapterMovieListener {
	void onClickMovie(Movie movie);
}
