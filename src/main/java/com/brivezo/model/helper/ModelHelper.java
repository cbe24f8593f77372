package com.brivezo.model.helper;

public final class ModelHelper {

	/** A movie counts as new for this long after its release day. */
	private static final long NEW_MOVIE_MILLIS = 7L * 24 * 60 * 60 * 1000;

	private ModelHelper() {
	}

	/** True when the release day is today or within the last seven days. */
	public static boolean isNewMovie(long showdate) {
		long now = System.currentTimeMillis();
		return showdate > 0 && showdate <= now && now - showdate < NEW_MOVIE_MILLIS;
	}
}
