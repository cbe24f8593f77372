/*
 * Shows cinemas as rows and hands the tapped row's cinema to an optional listener. The whole row
 * is the click target, and the cinema rides on it as a keyed tag that is refreshed on every bind.
 */
package com.brivezo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivezo.model.Cinema;
import com.brivezo.util.ViewUtil;
import com.brivezo.widget.adapter.AdapterBase;

/**
 * 影院列表Adapter: name, address and, once known, the distance from the user.
 */
public class AdapterCinema extends AdapterBase<Cinema> implements View.OnClickListener {

	private IAdapterCinemaListener listener;

	public AdapterCinema(Context mContext) {
		super(mContext);
	}

	public void setIAdapterCinemaListener(IAdapterCinemaListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			contentView = ViewUtil.inflate(mContext, R.layout.adapter_cinema_item);
			// Set once per inflated row; recycled rows keep it and only their tag changes, so a
			// tap reports the cinema shown now.
			contentView.setOnClickListener(this);
		}
		Cinema cinema = getItem(position);
		((TextView) contentView.findViewById(R.id.tv_cinema_name)).setText(cinema.getCinemaName());
		((TextView) contentView.findViewById(R.id.tv_cinema_address)).setText(cinema.getAddress());
		// Metres above zero show as kilometres to one decimal, e.g. 1534 becomes "1.5km"; zero or
		// less shows an empty text.
		double metres = cinema.getDistanceMetres();
		((TextView) contentView.findViewById(R.id.tv_cinema_distance))
				.setText(metres > 0 ? String.format("%.1fkm", metres / 1000) : "");
		contentView.setTag(R.id.common_tag_art, cinema);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClickCinema((Cinema) v.getTag(R.id.common_tag_art));
		}
	}

	/** Receives the cinema of a tapped row. */
	public interface IAdapterCinemaListener {
		void onClickCinema(Cinema cinema);
	}
}
