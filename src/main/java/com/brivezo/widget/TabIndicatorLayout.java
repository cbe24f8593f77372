/*
 * Builds a horizontal row of equal-width text tabs and marks one tab as selected. setTabs replaces
 * every tab and selects the first. A tap reads the tab's index from its tag, selects that tab and
 * then notifies the listener. Calling check directly changes the selection without notifying.
 */
package com.brivezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivezo.ui.R;

/**
 * A row of text tabs; one is checked. Tapping a tab checks it and tells the listener.
 */
public class TabIndicatorLayout extends LinearLayout implements View.OnClickListener {

	public interface IOnTabChangedListener {
		void checked(int position);
	}

	private IOnTabChangedListener listener;

	public TabIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTabs(String[] titles) {
		removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			tab.setTextColor(getResources().getColorStateList(R.color.tab_text, null));
			// The tag holds the tab's index, and onClick reads it back as an Integer.
			tab.setTag(i);
			tab.setOnClickListener(this);
			// Width 0 with weight 1 splits the row evenly among the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		check(0);
	}

	public void setIOnTabChangedListener(IOnTabChangedListener listener) {
		this.listener = listener;
	}

	public void check(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			// A position outside the range leaves every tab unselected.
			getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		check(position);
		if (listener != null) {
			listener.checked(position);
		}
	}
}
