/*
 * Maps a TicketOrder, and the Plan, Movie and Cinema nested in it, onto a new PayOrderExtra for
 * the payment screens.
 */
package com.brivezo.model.data;

import com.brivezo.model.TicketOrder;
import com.brivezo.model.movie.Plan;

public final class ExtraDataHelper {

	private ExtraDataHelper() {
	}

	/** The pay-screen data of an order; its plan, movie and cinema may be missing. */
	public static PayOrderExtra createPayOrderExtra(TicketOrder order) {
		PayOrderExtra extra = new PayOrderExtra();
		extra.setOrderId(order.getOrderId());
		extra.setChannelOrderId(order.getChannelOrderId());
		extra.setOrderStatus(order.getOrderStatus());
		extra.setSeatInfo(order.getSeatInfo());
		extra.setCount(order.getCount());
		extra.setOrderMoney(order.getAgio());
		Plan plan = order.getPlan();
		// Without a plan, the plan id, cinema, hall, screen type and names stay null and the plan
		// time stays 0; the order itself must not be null.
		if (plan != null) {
			extra.setPlanId(plan.getPlanId());
			extra.setCinemaId(plan.getCinemaId());
			extra.setHallName(plan.getHallName());
			extra.setScreenType(plan.getScreenType());
			extra.setPlanTimeLong(plan.getFeatureTimeLong());
			if (plan.getMovie() != null) {
				extra.setMovieName(plan.getMovie().getMovieName());
			}
			if (plan.getCinema() != null) {
				extra.setCinemaName(plan.getCinema().getCinemaName());
			}
		}
		return extra;
	}
}
