/*
 * Loads the app-wide settings once at start into static fields and keeps the chosen city in the
 * selected_city preferences. instance is set first in onCreate, and the city helpers use it, so
 * they only work after the application has been created. The sRefresh flags are shared switches
 * that other screens read; setSelectedCity raises the city-cinema one.
 */
package com.brivezo.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The application. Its settings come from the manifest's meta-data; the selected city is kept in
 * SharedPreferences.
 */
public class MovieApp extends Application {

	public static String sMD5Key;
	public static String sPlatID;
	public static int sChannelId;
	public static String sChannelName;
	public static String sWXPayAppId;
	public static String sDPlusToken;
	public static String sDPlusChannelName;
	public static String sServiceTel;
	public static boolean sSupportCoupon;
	public static String sDirectoryName;
	public static boolean sDebuggable;
	public static boolean sCacheable;
	/** Base URL of the backend API, ending in "/". */
	public static String sBaseUrl;

	public static boolean sRefreshOrderList;
	public static boolean sRefreshMembercardList;
	public static boolean sRefreshCinemaInCity;
	public static boolean sRefreshCinemaForMovie;

	private static MovieApp instance;

	public static MovieApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Bundle meta;
		try {
			// A missing own package is rethrown unchecked, stopping the app at launch.
			meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// Keys absent from the manifest read as null, 0 or false, by Bundle's defaults.
		sMD5Key = meta.getString("md5Key");
		sPlatID = meta.getString("platId");
		sChannelId = meta.getInt("channelId");
		sChannelName = meta.getString("channelName");
		sWXPayAppId = meta.getString("wxpayAppId");
		sDPlusToken = meta.getString("dplusToken");
		sDPlusChannelName = meta.getString("dplusChannelName");
		sServiceTel = meta.getString("serviceTel");
		sSupportCoupon = meta.getBoolean("supportCoupon");
		sDirectoryName = meta.getString("directoryName");
		sDebuggable = meta.getBoolean("debuggable");
		sCacheable = meta.getBoolean("cacheable");
		sBaseUrl = meta.getString("apiBaseUrl");
	}

	private static SharedPreferences cityPrefs() {
		return instance.getSharedPreferences("selected_city", Context.MODE_PRIVATE);
	}

	public static boolean isSelectedCity() {
		// Checks only that an id key exists, not its value.
		return cityPrefs().contains("city_id");
	}

	public static String getSelectedCityId() {
		return cityPrefs().getString("city_id", null);
	}

	public static String getSelectedCityName() {
		return cityPrefs().getString("city_name", null);
	}

	/** Keeps the city and marks the city's cinema list for reload. */
	public static void setSelectedCity(String cityId, String cityName) {
		// apply() writes to disk in the background; reads through the same preferences see the new
		// values at once.
		cityPrefs().edit().putString("city_id", cityId).putString("city_name", cityName).apply();
		sRefreshCinemaInCity = true;
	}
}
