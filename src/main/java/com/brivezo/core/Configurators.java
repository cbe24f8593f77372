/*
 * Holds app-wide settings in static fields backed by the configs_info SharedPreferences: screen
 * size, status bar height, device id, first-launch flags and the version name. It also builds the
 * paths of app directories on external storage. Most getters check an in-memory cache first, then
 * the preferences, then the system, and write back what they measure. ensurePrefs opens the
 * preferences lazily from whichever context arrives first, and every preference access passes
 * through it. init takes the main activity, records the screen size at once and records the status
 * bar height one second later.
 */
package com.brivezo.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.brivezo.app.MovieApp;
import com.brivezo.log.Log;
import com.brivezo.util.FileUtil;
import com.brivezo.util.Utility;

import java.io.File;

public class Configurators {

	public static boolean isDebuggable() {
		return MovieApp.sDebuggable;
	}

	public static boolean isCacheable() {
		return MovieApp.sCacheable;
	}

	private static SharedPreferences	prefs;
	/** 应用的主要目录名称 */
	public static final String DIRECTORY_COMMON		= "common";

	/**
	 * -1 marks an unknown size; only positive values are cached or stored.
	 */
	private static int screenWidth	= -1;
	private static int screenHeight	= -1;

	public static void init(Activity mainActivity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		saveScreenSize(mainActivity, displayMetrics.widthPixels, displayMetrics.heightPixels);

		// The decor view may not be laid out yet when init runs, so the status bar is measured
		// after a one-second delay, and the step is skipped if a height is already known. new
		// Handler() binds to the calling thread's Looper, so init must run on a thread that has
		// one, such as the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getStatusBarHeight(mainActivity) != 0) {
					return;
				}
				Rect rect = new Rect();
				mainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				// rect.top of the visible frame is the space taken by the status bar;
				// saveStatusBarHeight ignores the value when it is zero or negative.
				final int statusBarHeight = rect.top;
				Configurators.saveStatusBarHeight(mainActivity, statusBarHeight);
			}
		}, 1000L);
	}


	public static int getScreenWidth(Context context) {
		if (screenWidth > 0) {
			return screenWidth;
		}
		// Lookup order is the memory cache, then the stored screen_width, then the current display
		// metrics, which are saved for both dimensions. A null context returns -1 only after the
		// stored value turns out to be missing.
		ensurePrefs(context);
		int screenWidth = prefs.getInt("screen_width", -1);
		if (screenWidth > 0) {
			Configurators.screenWidth = screenWidth;
			return screenWidth;
		}
		if (context == null) {
			return -1;
		}
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		saveScreenSize(context, displayMetrics.widthPixels, displayMetrics.heightPixels);
		return displayMetrics.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		if (screenHeight > 0) {
			return screenHeight;
		}
		ensurePrefs(context);
		int screenHeight = prefs.getInt("screen_height", -1);
		if (screenHeight > 0) {
			Configurators.screenHeight = screenHeight;
			return screenHeight;
		}
		if (context == null) {
			return -1;
		}
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		saveScreenSize(context, displayMetrics.widthPixels, displayMetrics.heightPixels);
		return displayMetrics.heightPixels;
	}

	private static void saveScreenSize(Context context, int width, int height) {
		if (width <= 0 || height <= 0) {
			return;
		}
		screenWidth		= width;
		screenHeight	= height;
		ensurePrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("screen_width", width);
		editor.putInt("screen_height", height);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	private static int statusBarHeight = 0;
	public static int getStatusBarHeight(Context context) {
		if (statusBarHeight > 0) {
			return statusBarHeight;
		}
		if (context == null) {
			return 0;
		}
		ensurePrefs(context);
		int statusBarHeight = prefs.getInt("status_bar_height", 0);
		if (statusBarHeight > 0) {
			Configurators.statusBarHeight = statusBarHeight;
			return statusBarHeight;
		}
		// Measuring needs a live activity window; any other context, or a finishing activity,
		// returns 0 without caching, so a later call can try again.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return 0;
		}
		Rect rect = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// This assigns the local variable that shadows the field; the field is set only after the
		// value is checked to be positive.
		statusBarHeight = rect.top;
		if (statusBarHeight <= 0) {
			return 0;
		}
		Configurators.statusBarHeight = statusBarHeight;
		saveStatusBarHeight(context, Configurators.statusBarHeight);
		return statusBarHeight;
	}

	static void saveStatusBarHeight(Context context, int height) {
		if (height <= 0) {
			return;
		}
		ensurePrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("status_bar_height", height);
		editor.commit();
	}

	private static String deviceId;
	@RequiresPermission("android.permission.READ_PHONE_STATE")
	public static String getDeviceId(Context context) {
		if (!TextUtils.isEmpty(deviceId)) {
			return deviceId;
		}
		ensurePrefs(context);
		deviceId = prefs.getString("device_id", "");
		if (!TextUtils.isEmpty(deviceId)) {
			return deviceId;
		}
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The telephony value, or DEFAULT_IMEI when it is empty, is kept only in memory; nothing
		// in this class writes device_id to the preferences.
		deviceId = telephonyManager.getDeviceId();
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = "DEFAULT_IMEI";
		}
		Log.d("brivezo.Configurators", "DeviceId: " + deviceId);
		return deviceId;
	}

	private static String appFirstLaunchKey(Context context){
		// The key includes the version name, so each new version starts as a first launch: version
		// 2.1 reads and writes the key app_first_launch2.1.
		return "app_first_launch" + getAppVersionName(context);
	}
	/** 应用第一次启动 */
	public static boolean isAppFirstLaunch(Context context) {
		ensurePrefs(context);
		return prefs.getBoolean(appFirstLaunchKey(context), true);
	}
	public static void saveAppLaunched(Context context) {
		ensurePrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(appFirstLaunchKey(context), false);
		editor.commit();
	}

	/** 业务第一次启动，通用 */
	public static boolean isFirstLaunch(Context context, String launchKey) {
		ensurePrefs(context);
		// A key that was never saved reads as true, so a first launch stays first until
		// saveLaunched is called with the same key.
		return prefs.getBoolean(launchKey, true);
	}
	public static void saveLaunched(Context context, String launchKey) {
		ensurePrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(launchKey, false);
		editor.commit();
	}

	private static void ensurePrefs(Context context){
		if(prefs == null){
			// Opened once from the first context passed in, then reused for all callers
			// afterwards.
			prefs	= context.getSharedPreferences("configs_info", Context.MODE_PRIVATE);
		}
	}


	public static String getDirectoryName(){
		return MovieApp.sDirectoryName;
	}

	/** 应用程序目录 */
	public static String getAppDirectory(){
		// Each directory getter creates the folder if it is missing, ignoring whether mkdirs
		// succeeds, and returns the path with a trailing separator so file names can be appended
		// directly.
		String path = FileUtil.joinFilePath(Utility.getSDCardPath(), getDirectoryName());

		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}

		return path + File.separatorChar;
	}
	/** 应用程序数据目录 */
	public static String getAppDataDirectory(){
		String path = FileUtil.joinFilePath(FileUtil.joinFilePath(Utility.getSDCardPath(), getDirectoryName()), "data");

		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}

		return path + File.separatorChar;
	}
	/** 应用程序媒体文件目录 */
	public static String getAppMediaDirectory(){
		String path = FileUtil.joinFilePath(FileUtil.joinFilePath(Utility.getSDCardPath(), getDirectoryName()), "media");

		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}

		return path + File.separatorChar;
	}
	/** 应用程序图片文件目录 */
	public static String getAppImageDirectory(){
		String path = FileUtil.joinFilePath(FileUtil.joinFilePath(Utility.getSDCardPath(), getDirectoryName()), "images");

		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}

		return path + File.separatorChar;
	}
	/** 应用程序临时文件目录 */
	public static String getAppTempDirectory(){
		String path = FileUtil.joinFilePath(FileUtil.joinFilePath(Utility.getSDCardPath(), getDirectoryName()), "temp");

		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}

		return path + File.separatorChar;
	}
	/** 应用程序缓存目录 */
	public static String getAppCacheDirectory(){
		String path = FileUtil.joinFilePath(FileUtil.joinFilePath(Utility.getSDCardPath(), getDirectoryName()), "cache");

		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}

		return path + File.separatorChar;
	}
	/** 应用程序下载文件的存储目录 */
	public static String getAppDownloadDirectory(){
		String path = FileUtil.joinFilePath(FileUtil.joinFilePath(Utility.getSDCardPath(), getDirectoryName()), "download");

		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}

		return path + File.separatorChar;
	}

	/**
	 * 在程序根目录下创建子目录
	 */
	public static String createAppDirectory(String directoryName){
		// directoryName is joined as given under the app directory, and mkdirs creates any nested
		// names in one step.
		String path = FileUtil.joinFilePath(FileUtil.joinFilePath(Utility.getSDCardPath(), getDirectoryName()), directoryName);

		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}

		return path + File.separatorChar;
	}

	// version of app
	private static String versionName;

	public static String getAppVersionName(Context context) {
		if (!TextUtils.isEmpty(versionName)) {
			return versionName;
		}
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			Configurators.versionName = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On failure versionName ends up empty, and since an empty value is not treated as cached,
		// the next call asks PackageManager again.
		if (versionName == null) {
			versionName = "";
		}
		return versionName;
	}
}
