/*
 * Base list adapter that keeps its rows in one list it owns. Each change made through its methods
 * notifies the list view. Subclasses build rows in getView and can use the helpers for colors,
 * dp-to-pixel conversion and image loading.
 */
package com.brivezo.widget.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivezo.universalimageloader.core.ImageLoader;
import com.brivezo.universalimageloader.core.assist.ImageSize;
import com.brivezo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a list of T. */
public abstract class AdapterBase<T> extends BaseAdapter {

	protected final Context mContext;
	private final List<T> data = new ArrayList<>();

	public AdapterBase(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getData() {
		// Returns the live list; changes made through it send no notification to the view.
		return data;
	}

	/** Replaces the rows; null leaves the list empty. */
	public void setData(List<T> list) {
		data.clear();
		// addData handles a null list and sends the one notification for both steps.
		addData(list);
	}

	public void addData(List<T> list) {
		if (list != null) {
			data.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void addData(T item) {
		data.add(item);
		notifyDataSetChanged();
	}

	public void clearData() {
		data.clear();
		notifyDataSetChanged();
	}

	protected int getColor(int colorResId) {
		return ResourceUtil.getColor(mContext, colorResId);
	}

	protected int dp2px(int dp) {
		// Multiplies dp by the screen density and rounds, e.g. 10 dp at density 1.5 gives 15 px.
		return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
	}

	protected void loadImage(ImageView imageView, String url, ImageSize size) {
		ImageLoader.getInstance().displayImage(url, imageView, size);
	}
}
