package com.brivezo.app;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brivezo.ui.R;

/**
 * A screen under the common title bar, titled with its manifest label. The bar's back button and
 * the back key both ask onBackButtonPressed() first.
 */
public class ActivityBaseCommonTitle extends ActivityBase {

	public TitleLayout layTitleBar;
	private FrameLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_base_common_title);
		content = (FrameLayout) findViewById(R.id.layout_content);
		layTitleBar = (TitleLayout) findViewById(R.id.lay_title);
		layTitleBar.setTitle(String.valueOf(getTitle()));
		layTitleBar.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!onBackButtonPressed()) {
					finish();
				}
			}
		});
	}

	/** The layout goes under the title bar. */
	@Override
	public void setContentView(int layoutResID) {
		content.removeAllViews();
		getLayoutInflater().inflate(layoutResID, content);
	}

	public void setTitleText(String title) {
		layTitleBar.setTitle(title);
	}

	@Override
	public void onBackPressed() {
		if (!onBackButtonPressed()) {
			super.onBackPressed();
		}
	}

	/** Return true when the screen has handled back itself. */
	protected boolean onBackButtonPressed() {
		return false;
	}
}
