/*
 * A title bar view that inflates its own layout into itself and exposes the back button, title
 * text and action button through setters. Its only constructor takes an AttributeSet, the form
 * that layout inflation calls.
 */
package com.brivezo.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivezo.ui.R;

/**
 * Title bar: a back button, the title and an optional action button.
 */
public class TitleLayout extends RelativeLayout {

	private final Button backButton;
	private final TextView titleText;
	private final Button actionButton;

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates with this view as the parent, so the three views looked up next must exist in
		// view_title_layout, or the fields are null.
		LayoutInflater.from(context).inflate(R.layout.view_title_layout, this);
		backButton = (Button) findViewById(R.id.btn_title_back);
		titleText = (TextView) findViewById(R.id.tv_title_text);
		actionButton = (Button) findViewById(R.id.btn_title_action);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setBackClickListener(OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}

	public void showBackButton() {
		backButton.setVisibility(View.VISIBLE);
	}

	public void hideBackButton() {
		backButton.setVisibility(View.GONE);
	}

	/** Shows the action button with the text and listener. */
	public void displayActionButton(String text, OnClickListener listener) {
		// Text and listener are set before the button is made visible, so it appears already
		// configured.
		actionButton.setText(text);
		actionButton.setOnClickListener(listener);
		showActionButton();
	}

	public void showActionButton() {
		actionButton.setVisibility(View.VISIBLE);
	}

	public void hideActionButton() {
		actionButton.setVisibility(View.GONE);
	}
}
