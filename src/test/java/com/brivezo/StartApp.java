/*
 * Runs the app's start in Robolectric and prints each screen as an indented tree of its shown
 * texts. The start goes through the loading screen, then a home screen built from the intent that
 * loading started, and then city choice if home asks for it. print walks the view tree. Adapter
 * views are printed from their adapters, one line per item through printRow, and collect gathers
 * each row's texts into that line.
 */
package com.brivezo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivezo.app.MovieApp;
import com.brivezo.ui.ActivityChooseCity;
import com.brivezo.ui.ActivityHomepager;
import com.brivezo.ui.ActivityLoading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The app's start, with Robolectric as its host: launches ActivityLoading against the running stub
 * server (README), lets the splash pass to the home screen, picks the first city when asked, as a
 * user would, and prints what the home screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// Without the stub.port system property, the base URL the app already has is kept.
		String port = System.getProperty("stub.port");
		if (port != null) {
			MovieApp.sBaseUrl = "http://127.0.0.1:" + port + "/";
		}
		// Granting these before launch means checks for the two permissions already succeed when
		// the loading screen starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity loading = Robolectric.buildActivity(ActivityLoading.class).setup().get();
		print("== ActivityLoading", loading);
		// Advances the main looper clock by 1.5 s, so delayed work posted by the loading screen
		// runs before its started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

		// The intent that loading started is replayed to build the home screen with the same
		// extras.
		Intent next = shadowOf(loading).getNextStartedActivity();
		ActivityController<ActivityHomepager> home = Robolectric.buildActivity(ActivityHomepager.class, next).setup();
		// A null intent means home started no other screen, so city choice is skipped.
		Intent chooseCity = shadowOf(home.get()).getNextStartedActivity();
		if (chooseCity != null) {
			Activity cities = Robolectric.buildActivity(ActivityChooseCity.class, chooseCity).setup().get();
			print("== ActivityChooseCity", cities);
			((ListView) cities.findViewById(com.brivezo.ui.R.id.lv_city)).performItemClick(null, 0, 0);
			// Pausing and resuming home makes its onResume run again after the city is chosen.
			home.pause().resume();
		}
		// Pumps the main looper every 100 ms for 10 s of wall time so replies posted to it are
		// handled; an interrupt ends the wait early.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		print("== ActivityHomepager", home.get());
	}

	private static void print(String title, Activity activity) {
		System.out.println(title);
		print(activity.getWindow().getDecorView(), "");
	}

	/** Prints the shown texts, and each list row through its adapter. */
	private static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
		}
		// Items are printed through getView rather than from child views, so items the list has
		// not laid out are printed too.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				printRow(list.getAdapter().getView(i, null, list), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	private static void printRow(View row, String indent) {
		StringBuilder line = new StringBuilder();
		collect(row, line);
		if (line.length() > 0) {
			System.out.println(indent + "| " + line.toString().trim());
		}
	}

	private static void collect(View view, StringBuilder line) {
		// Only visibility is checked here, because a row built by getView has no parent and
		// isShown would report false.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(((TextView) view).getText().toString().replace('\n', ' ')).append("  ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), line);
			}
		}
	}
}
