package com.brivezo.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** An adapter with no rows, for lists that show only their header. */
public class EmptyAdapter extends AdapterBase<Object> {

	public EmptyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
