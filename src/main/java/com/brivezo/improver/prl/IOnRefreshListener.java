package com.brivezo.improver.prl;

public interface IOnRefreshListener {

	/** The list was pulled down: load it again. */
	void onRefresh();

	/** The list was scrolled to its end: load the next page. */
	void loadMore();
}
