/*
 * Lets the user pick seats for one showtime and place an order for them. The showtime, movie and
 * cinema come in a ChooseSeatExtra. loadSeats fetches the hall's seats and showSeats rebuilds the
 * grid, clearing any earlier choice. Each seat view carries its Seat in a tag and moves in and out
 * of chosenSeats on a tap, and showChosenSeats refreshes the summary and the total after every
 * change. Confirming needs at least one seat and a login, then creates the order from
 * getSeatInfo's text and moves on to payment.
 */
package com.brivezo.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.app.ActivityController;
import com.brivezo.app.MovieApp;
import com.brivezo.core.UserManager;
import com.brivezo.model.TicketOrder;
import com.brivezo.model.data.ChooseSeatExtra;
import com.brivezo.model.movie.Plan;
import com.brivezo.model.movie.Seat;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.Progress;
import com.brivezo.util.TimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 选座: the showtime in "extra_data" (a ChooseSeatExtra) and its hall's seats. A free seat is
 * chosen or given back by a tap; confirming places an unpaid order for the chosen seats and opens
 * its payment.
 */
public class ActivityChooseSeat extends ActivityBaseCommonTitle implements View.OnClickListener {

	private Plan plan;
	LinearLayout seatsLayout;
	private TextView chosenText;
	private TextView priceText;
	/**
	 * Holds the Seat objects taken from the view tags, in tap order. It is emptied whenever the
	 * grid is rebuilt, because the old views and their selected state are gone.
	 */
	private final List<Seat> chosenSeats = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ChooseSeatExtra extra = (ChooseSeatExtra) getIntent().getSerializableExtra("extra_data");
		if (extra == null) {
			// Ordering again after a payment that did not start here: no showtime to choose from.
			finish();
			return;
		}
		setContentView(R.layout.activity_choose_seat);
		plan = extra.getPlan();
		((TextView) findViewById(R.id.tv_movie_name)).setText(extra.getMovie().getMovieName());
		((TextView) findViewById(R.id.tv_cinema_name)).setText(extra.getCinema().getCinemaName());
		((TextView) findViewById(R.id.tv_plan_info)).setText(plan.getHallName() + " "
				+ TimeUtil.formatTime(plan.getFeatureTimeLong(), "M月d日 HH:mm"));
		seatsLayout = (LinearLayout) findViewById(R.id.layout_seats);
		chosenText = (TextView) findViewById(R.id.tv_chosen_seats);
		priceText = (TextView) findViewById(R.id.tv_price);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		loadSeats();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Back here to order again after a failed payment: the seats sold may have changed.
		loadSeats();
	}

	/**
	 * Shows a progress dialog until the seat query answers. On failure the grid keeps whatever it
	 * showed before, and only the error is toasted.
	 */
	private void loadSeats() {
		Progress.showProgress(mContext);
		Query.MovieQuery.querySeats(mContext, plan.getPlanId(), new SimpleRespondListener<List<Seat>>() {
			@Override
			public void onSuccess(List<Seat> seats) {
				Progress.dismissProgress(mContext);
				showSeats(seats);
			}

			@Override
			public void onFailure(int errorCode, String errorMessage, HttpResult result) {
				Progress.dismissProgress(mContext);
				toastShort(errorMessage);
			}
		});
	}

	/** One line a row, headed by its number; a sold seat is disabled. */
	private void showSeats(List<Seat> seats) {
		// Both steps matter on a reload: old seat views would stay beside the new ones, and seats
		// chosen on the old grid would still count towards the order and the price.
		seatsLayout.removeAllViews();
		chosenSeats.clear();
		LinearLayout rowLayout = null;
		int row = 0;
		for (Seat seat : seats) {
			// A new line starts whenever the row number differs from the previous seat's, so the
			// seats must arrive grouped by row. Rows 1, 1, 2, 1 would give three lines, with the
			// last row 1 on its own line.
			if (rowLayout == null || seat.getRow() != row) {
				row = seat.getRow();
				rowLayout = new LinearLayout(mContext);
				seatsLayout.addView(rowLayout);
				TextView rowText = new TextView(mContext);
				rowText.setText(row + "排");
				rowLayout.addView(rowText);
			}
			TextView seatView = new TextView(mContext);
			seatView.setText(String.valueOf(seat.getColumn()));
			seatView.setGravity(Gravity.CENTER);
			seatView.setTextColor(Color.WHITE);
			seatView.setBackgroundResource(R.drawable.bg_seat);
			// A disabled view gets no clicks, so a sold seat can never enter chosenSeats.
			seatView.setEnabled(!seat.isSold());
			seatView.setTag(R.id.common_tag_art, seat);
			seatView.setOnClickListener(this);
			// Zero width with weight 1 shares each line evenly among its seats.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			params.setMargins(2, 2, 2, 2);
			rowLayout.addView(seatView, params);
		}
		showChosenSeats();
	}

	private void showChosenSeats() {
		chosenText.setText(chosenSeats.isEmpty() ? "请选择座位" : "已选：" + getSeatInfo());
		// Multiplies the unit price by the number of chosen seats as BigDecimal. With nothing
		// chosen the total is zero.
		priceText.setText("总价：" + BigDecimal.valueOf(plan.getPrice()).multiply(BigDecimal.valueOf(chosenSeats.size())) + "元");
	}

	/** The chosen seats' names joined by " ", as an order writes them. */
	private String getSeatInfo() {
		List<String> names = new ArrayList<>();
		for (Seat seat : chosenSeats) {
			names.add(seat.getName());
		}
		return TextUtils.join(" ", names);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm:
				if (chosenSeats.isEmpty()) {
					toastShort("请选择座位");
					return;
				}
				// Without a login the user is sent to log in and must tap confirm again. The
				// chosen seats stay as they are meanwhile.
				if (!UserManager.isLogin()) {
					ActivityController.gotoActivityLogin(mContext);
					return;
				}
				Progress.showProgress(mContext);
				Query.OrderQuery.create(mContext, plan.getPlanId(), getSeatInfo(), new SimpleRespondListener<TicketOrder>() {
					@Override
					public void onSuccess(TicketOrder order) {
						Progress.dismissProgress(mContext);
						// Set before leaving so that the order list knows to reload. The order
						// exists from this point, even if payment is never made.
						MovieApp.sRefreshOrderList = true;
						ActivityCtrl.gotoPayOrder(mContext, order);
					}

					@Override
					public void onFailure(int errorCode, String errorMessage, HttpResult result) {
						Progress.dismissProgress(mContext);
						toastShort(errorMessage);
					}
				});
				break;
			default:
				// A seat: chosen, or given back.
				Seat seat = (Seat) v.getTag(R.id.common_tag_art);
				// The view's selected state decides: after toggling it, the seat is added to or
				// removed from chosenSeats to match.
				v.setSelected(!v.isSelected());
				if (v.isSelected()) {
					chosenSeats.add(seat);
				} else {
					// remove matches the very Seat object taken from this view's tag, so the right
					// entry leaves the list.
					chosenSeats.remove(seat);
				}
				showChosenSeats();
				break;
		}
	}
}
