package com.brivezo.improver.prl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down past its top. A tip row at its end shows the loading or
 * no-data text.
 */
public class PRListView extends ListView {

	private final TextView tipView;
	private String loadingTip = "正在加载...";
	private String noDataTip = "暂无数据";
	private IOnRefreshListener refreshListener;
	boolean refreshing;

	public PRListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tipView = new TextView(context);
		tipView.setGravity(Gravity.CENTER);
		tipView.setPadding(0, 40, 0, 40);
		tipView.setVisibility(View.GONE);
		addFooterView(tipView, null, false);
	}

	public void setIOnRefreshListener(IOnRefreshListener listener) {
		this.refreshListener = listener;
	}

	IOnRefreshListener getIOnRefreshListener() {
		return refreshListener;
	}

	public void setLoadingTip(String tip) {
		loadingTip = tip;
	}

	public void setNoDataTip(String tip) {
		noDataTip = tip;
	}

	public void showLoadingProgress() {
		showTip(loadingTip);
	}

	public void showNoDataTip() {
		refreshing = false;
		showTip(noDataTip);
	}

	/** Ends a refresh and hides the tip. */
	public void onRefreshComplete() {
		refreshing = false;
		tipView.setVisibility(View.GONE);
	}

	private void showTip(String tip) {
		tipView.setText(tip);
		tipView.setVisibility(View.VISIBLE);
	}

	/** Pulling down while at the top starts a refresh. */
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		if (isTouchEvent && deltaY < 0 && !refreshing && refreshListener != null) {
			refreshing = true;
			showLoadingProgress();
			refreshListener.onRefresh();
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}
}
