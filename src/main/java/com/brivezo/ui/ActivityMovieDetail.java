/*
 * Shows a movie's poster and details from the Movie in the intent, each detail with its label and
 * left blank when the movie lacks it. The buy button appears only when the caller passes
 * extra_can_buy as true, and a tap on it opens the cinemas showing this movie.
 */
package com.brivezo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.model.movie.Movie;
import com.brivezo.universalimageloader.core.ImageLoader;
import com.brivezo.util.TextUtil;

/**
 * 影片详情: the movie in "extra_movie". With "extra_can_buy" its buy button opens the cinemas that
 * show it.
 */
public class ActivityMovieDetail extends ActivityBaseCommonTitle implements View.OnClickListener {

	private Movie movie;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_detail);
		movie = (Movie) getIntent().getSerializableExtra("extra_movie");

		// The poster loads in the background. The view keeps its previous image until the picture
		// arrives, and keeps it if loading fails.
		ImageLoader.getInstance().displayImage(movie.getMoviePoster(), (ImageView) findViewById(R.id.iv_poster));
		((TextView) findViewById(R.id.tv_movie_name)).setText(movie.getMovieName());
		showLabelled(R.id.tv_point, "评分：", movie.getPoint());
		showLabelled(R.id.tv_director, "导演：", movie.getDirector());
		showLabelled(R.id.tv_actors, "主演：", movie.getActors());
		showLabelled(R.id.tv_show_date, "上映日期：", movie.getShowdate());
		showLabelled(R.id.tv_screen_types, "版本：", movie.getScreenTypes());

		View buyButton = findViewById(R.id.btn_buy);
		// A missing extra defaults to false, which hides the button. A hidden button gets no taps,
		// so the listener set next fires only when buying is allowed.
		buyButton.setVisibility(getIntent().getBooleanExtra("extra_can_buy", false) ? View.VISIBLE : View.GONE);
		buyButton.setOnClickListener(this);
	}

	/** The label and value, or nothing when the movie has no such value. */
	private void showLabelled(int textId, String label, String value) {
		((TextView) findViewById(textId)).setText(TextUtil.isEmpty(value) ? "" : label + value);
	}

	@Override
	public void onClick(View v) {
		ActivityCtrl.gotoMovieCinemas(mContext, movie);
	}
}
