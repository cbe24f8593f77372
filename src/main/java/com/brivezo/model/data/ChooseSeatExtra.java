/*
 * An immutable, serializable bundle of the picked movie, cinema and showtime. All three types are
 * Serializable, so it serializes whole; the constructor accepts nulls without checks.
 */
package com.brivezo.model.data;

import com.brivezo.model.Cinema;
import com.brivezo.model.movie.Movie;
import com.brivezo.model.movie.Plan;

import java.io.Serializable;

/** The showtime a user picked, handed to the seat screen. */
public class ChooseSeatExtra implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Movie movie;
	private final Cinema cinema;
	private final Plan plan;

	public ChooseSeatExtra(Movie movie, Cinema cinema, Plan plan) {
		this.movie = movie;
		this.cinema = cinema;
		this.plan = plan;
	}

	public Movie getMovie() {
		return movie;
	}

	public Cinema getCinema() {
		return cinema;
	}

	public Plan getPlan() {
		return plan;
	}
}
