package com.brivezo.net.query;

import android.content.Context;

import com.brivezo.model.TicketOrder;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.payer.PayResult;
import com.brivezo.payer.payment.IPayment;

import java.util.List;

public final class Query$OrderQuery {

	private Query$OrderQuery() {
	}

	/** One page of the user's orders, newest first. */
	public static void tickets(Context context, int pageNo, int pageSize, SimpleRespondListener<List<TicketOrder>> listener) {
		BaseQuery.send(context, "order/list", BaseQuery.get().put("page_no", String.valueOf(pageNo))
				.put("page_size", String.valueOf(pageSize)), listener);
	}

	/** Places an unpaid order for the showtime's seats, their names joined by " ". */
	public static void create(Context context, String planId, String seatInfo, SimpleRespondListener<TicketOrder> listener) {
		BaseQuery.send(context, "order/create", BaseQuery.post().put("plan_id", planId).put("seat_info", seatInfo), listener);
	}

	public static void detail(Context context, String orderId, SimpleRespondListener<TicketOrder> listener) {
		BaseQuery.send(context, "order/detail", BaseQuery.get().put("order_id", orderId), listener);
	}

	/** Cancels the order. */
	public static void delete(Context context, String orderId, SimpleRespondListener<Void> listener) {
		BaseQuery.send(context, "order/delete", BaseQuery.post().put("order_id", orderId), listener);
	}

	/**
	 * Confirms the order with the coupons (ids joined by ",") and the payment; the reply carries
	 * the payer's pay data, or the ticket is issued when the coupons cover the order.
	 */
	public static void confirm(Context context, String orderId, String couponIds, IPayment payment,
			SimpleRespondListener<PayResult> listener) {
		BaseQuery.send(context, "order/confirm", BaseQuery.post().put("order_id", orderId).put("coupon_ids", couponIds)
				.put("payment_code", String.valueOf(payment == null ? 0 : payment.getPaymentCode())), listener);
	}

	public static void payByMemberCard(Context context, String orderId, String cardNo, String cardPass,
			SimpleRespondListener<Void> listener) {
		BaseQuery.send(context, "order/paybycard", BaseQuery.post().put("order_id", orderId).put("card_no", cardNo)
				.put("card_pass", cardPass), listener);
	}
}
