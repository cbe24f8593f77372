/*
 * Shows one cinema's name, address and distance from the Cinema passed in the intent, and hands
 * that same cinema on to the screen listing its movies.
 */
package com.brivezo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.model.Cinema;

/**
 * 影院详情: the cinema in "extra_data", its address and, once known, its distance; a button opens
 * the movies it shows.
 */
public class ActivityCinemaDetail extends ActivityBaseCommonTitle implements View.OnClickListener {

	private Cinema cinema;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cinema_detail);
		cinema = (Cinema) getIntent().getSerializableExtra("extra_data");

		((TextView) findViewById(R.id.tv_cinema_name)).setText(cinema.getCinemaName());
		((TextView) findViewById(R.id.tv_cinema_address)).setText("地址：" + cinema.getAddress());
		double metres = cinema.getDistanceMetres();
		((TextView) findViewById(R.id.tv_cinema_distance))
				.setText(metres > 0 ? String.format("距离：%.1fkm", metres / 1000) : "");
		findViewById(R.id.btn_cinema_movies).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ActivityCtrl.gotoCinemaMovies(mContext, cinema);
	}
}
