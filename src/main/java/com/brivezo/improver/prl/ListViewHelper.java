package com.brivezo.improver.prl;

import android.content.Context;

import com.brivezo.widget.adapter.AdapterBase;

import java.util.List;

/** Puts a query's rows into a list and its adapter, and shows the no-data tip when empty. */
public final class ListViewHelper {

	private ListViewHelper() {
	}

	/** Replaces the rows; a failed query (null) leaves the list empty. */
	public static <T> void handleResult(Context context, PRListView listView, AdapterBase<T> adapter, List<T> data) {
		adapter.setData(data);
		listView.onRefreshComplete();
		handleNoDataTip(context, listView, adapter);
	}

	/**
	 * Page 1 replaces the rows, later pages add to them; a full page means more may follow. A
	 * failed later page keeps the rows already shown.
	 */
	public static <T> void handlePagedResult(Context context, PRMListView listView, AdapterBase<T> adapter,
			List<T> data, int pageNo, int pageSize) {
		if (pageNo <= 1) {
			adapter.setData(data);
		} else {
			adapter.addData(data);
		}
		listView.onRefreshComplete();
		listView.onPageLoaded(data != null && data.size() >= pageSize);
		handleNoDataTip(context, listView, adapter);
	}

	public static void handleNoDataTip(Context context, PRListView listView, AdapterBase<?> adapter) {
		if (adapter.isEmpty()) {
			listView.showNoDataTip();
		} else {
			listView.onRefreshComplete();
		}
	}
}
