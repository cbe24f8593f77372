/*
 * A static helper that turns two GeoPoints into a haversine distance on a sphere of fixed radius.
 */
package com.brivezo.lib.map;

public final class LocationUtils {

	/**
	 * The mean Earth radius; with it one degree of latitude comes to about 111 195 m
	 * (2π·6371000/360).
	 */
	private static final double EARTH_RADIUS_METRES = 6371000;

	private LocationUtils() {
	}

	/** Great-circle distance in metres (haversine). */
	public static double getDistanceMeter(GeoPoint from, GeoPoint to) {
		double lat1 = Math.toRadians(from.getLatitude());
		double lat2 = Math.toRadians(to.getLatitude());
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
	}
}
