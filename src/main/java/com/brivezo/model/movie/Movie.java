/*
 * A serializable bean for one movie's id, name, poster, director, actors, point, release day and
 * screen types. getShowdateLong turns the release-day string into a long with TimeUtil, using a
 * date-only pattern.
 */
package com.brivezo.model.movie;

import com.brivezo.util.TimeUtil;

import java.io.Serializable;

/**
 * 影片. showdate is the release day, "yyyy-MM-dd".
 */
public class Movie implements Serializable {

	/**
	 * A fixed serialVersionUID lets Plan and ChooseSeatExtra, which hold a Movie, serialize it
	 * stably while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String movieId;
	private String movieName;
	private String moviePoster;
	private String director;
	private String actors;
	private String point;
	private String showdate;
	private String screenTypes;

	public long getShowdateLong() {
		// The pattern has no time part, so showdate must hold just the day; it is parsed again on
		// each call.
		return TimeUtil.parseTime(showdate, "yyyy-MM-dd");
	}

	public String getMovieId() {
		return movieId;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getMoviePoster() {
		return moviePoster;
	}

	public void setMoviePoster(String moviePoster) {
		this.moviePoster = moviePoster;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getActors() {
		return actors;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getShowdate() {
		return showdate;
	}

	public void setShowdate(String showdate) {
		this.showdate = showdate;
	}

	public String getScreenTypes() {
		return screenTypes;
	}

	public void setScreenTypes(String screenTypes) {
		this.screenTypes = screenTypes;
	}
}
