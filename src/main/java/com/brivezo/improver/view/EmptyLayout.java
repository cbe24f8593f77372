/*
 * A centred vertical placeholder inflated from view_empty_layout. It switches between two states:
 * a loading state that shows the spinner and tip and hides the link, and a no-data state that
 * shows the tip and retry link and hides the spinner. The owner calls the show methods and wires
 * the link's click.
 */
package com.brivezo.improver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivezo.ui.R;

/**
 * Stands in for missing content: a progress while loading, or the no-data tip with a retry link.
 */
public class EmptyLayout extends LinearLayout {

	private final ProgressBar progressBar;
	private final TextView tipText;
	private final TextView linkText;

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// Inflating with this as root attaches the layout's children directly to this view, so the
		// lookups below must come after it, and the layout must hold all three ids.
		LayoutInflater.from(context).inflate(R.layout.view_empty_layout, this);
		progressBar = (ProgressBar) findViewById(R.id.pb_empty_loading);
		tipText = (TextView) findViewById(R.id.tv_empty_tip);
		linkText = (TextView) findViewById(R.id.tv_empty_link);
	}

	public void setLinkClickListener(OnClickListener listener) {
		linkText.setOnClickListener(listener);
	}

	public void showLoadingProgress() {
		setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		tipText.setText("正在加载...");
		linkText.setVisibility(View.GONE);
	}

	public void showNoDataTip() {
		setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		tipText.setText("暂无排期");
		linkText.setVisibility(View.VISIBLE);
	}
}
