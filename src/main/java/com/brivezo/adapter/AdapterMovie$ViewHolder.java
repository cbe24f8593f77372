package com.brivezo.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one movie row, kept as the row's tag so recycled rows skip findViewById.
 */
class AdapterMovie$ViewHolder{
	RelativeLayout layout;
	ImageView poster;
	TextView movieName;
	TextView pointText;
	TextView directorText;
	TextView actorsText;
	TextView newMovieTag;
	TextView threeDTag;
	TextView imaxTag;
	Button buyButton;
	View descDivider;
}
