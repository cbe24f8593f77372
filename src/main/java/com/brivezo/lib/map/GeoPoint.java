/*
 * An immutable, serializable latitude/longitude pair in degrees; the constructor stores any values
 * without range checks, and LocationUtils reads it to compute distances.
 */
package com.brivezo.lib.map;

import java.io.Serializable;

/** A point in degrees. */
public class GeoPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	private final double latitude;
	private final double longitude;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
