/*
 * A serializable bean for one cinema. Its stored latitude and longitude are exposed as a GeoPoint
 * for distance work, and a separate distanceMetres slot is filled in by the caller.
 */
package com.brivezo.model;

import com.brivezo.lib.map.GeoPoint;

import java.io.Serializable;

/**
 * 影院. Coordinates are GCJ-02 degrees; distanceMetres is set by the app from the location fix.
 */
public class Cinema implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String cinemaId;
	private String cinemaName;
	private String address;
	private String cityId;
	private double latitude;
	private double longitude;
	/**
	 * Stays 0 until setDistanceMetres is called.
	 */
	private double distanceMetres;

	public GeoPoint getCinemaGeoPointGcj() {
		// Builds a new point on each call; coordinates never set read as 0, 0.
		return new GeoPoint(latitude, longitude);
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getDistanceMetres() {
		return distanceMetres;
	}

	public void setDistanceMetres(double distanceMetres) {
		this.distanceMetres = distanceMetres;
	}
}
