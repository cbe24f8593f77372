package com.brivezo.adapter;

import android.widget.TextView;

/**
 * Child views of one showtime row. The field comments give sample text.
 */
class AdapterTicketPlan$ViewHolder{
	TextView timeText;//时间 今天/明天 19:50
	TextView hallInfoText;//2D 厅D 国语
	TextView priceText;//130元
	/**
	 * Hidden, with the gold price, when both VIP prices are zero.
	 */
	TextView diamondPriceText;
	TextView goldPriceText;
}
