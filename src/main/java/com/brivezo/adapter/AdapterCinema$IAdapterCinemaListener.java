package com.brivezo.adapter;

import com.brivezo.model.Cinema;

/** Receives the cinema of a tapped row. */
public interface AdapterCinema$IAdapterCinemaListener {
	void onClickCinema(Cinema cinema);
}
