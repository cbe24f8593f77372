package com.brivezo.improver.prl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * A paged PRListView: scrolling to the last row loads the next page while there is one. Pages
 * count from 1.
 */
public class PRMListView extends PRListView implements AbsListView.OnScrollListener {

	private int pageNo = 1;
	private boolean hasMore;

	public PRMListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public int getPageNo() {
		return pageNo;
	}

	public void resetPageNo() {
		pageNo = 1;
		hasMore = false;
	}

	/** A page arrived: the next request asks for the following page, if there is one. */
	void onPageLoaded(boolean more) {
		hasMore = more;
		if (more) {
			pageNo++;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (hasMore && !refreshing && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& getIOnRefreshListener() != null) {
			refreshing = true;
			showLoadingProgress();
			getIOnRefreshListener().loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
