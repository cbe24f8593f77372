/*
 * Wraps Android's LocationManager in a lazily created singleton. startGPSLocate registers this
 * object for updates from every enabled provider. The static getLocationPoint separately reads
 * each enabled provider's last known fix and returns the newest as a GeoPoint. Both first check
 * the fine location permission through PermissionManager; without it, startGPSLocate does nothing
 * and getLocationPoint returns null.
 */
package com.brivezo.lib.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.brivezo.core.PermissionManager;

/**
 * The device's location through Android's LocationManager. Locating needs the location permission;
 * without it there is no fix.
 */
public class MapLocationManager implements LocationListener {

	private static MapLocationManager instance;

	private final LocationManager locationManager;

	private MapLocationManager(Context context) {
		// Only the application context's service is kept, so the singleton holds no reference to
		// the context passed in.
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized MapLocationManager getInstance(Context context) {
		if (instance == null) {
			instance = new MapLocationManager(context);
		}
		return instance;
	}

	private static boolean canLocate(Context context) {
		return PermissionManager.hasSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/** Keeps the enabled providers' fixes up to date while the app runs. */
	public void startGPSLocate(Activity activity) {
		if (canLocate(activity)) {
			for (String provider : locationManager.getProviders(true)) {
				// Asks for updates at most every 60 000 ms and after at least 100 m of movement,
				// with this object as listener.
				locationManager.requestLocationUpdates(provider, 60 * 1000, 100, this);
			}
		}
	}

	/** The newest last fix of the enabled providers, or null. */
	public static GeoPoint getLocationPoint(Context context) {
		if (!canLocate(context)) {
			return null;
		}
		LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			// A strictly newer fix wins, so on equal times the provider listed first is kept; for
			// example, fixes at times 1000 and 2000 give the 2000 one.
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		return best == null ? null : new GeoPoint(best.getLatitude(), best.getLongitude());
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
