package com.brivezo.adapter;

import android.widget.TextView;

/**
 * Child views of one order row, kept as the row's tag.
 */
class AdapterTicketOrder$ViewHolder {
	TextView movieName;
	TextView cinemaName;
	TextView movieInfo;
	TextView status;
}
