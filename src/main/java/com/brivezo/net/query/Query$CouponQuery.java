package com.brivezo.net.query;

import android.content.Context;

import com.brivezo.model.Coupon;
import com.brivezo.model.CouponValue;
import com.brivezo.net.wrapper.SimpleRespondListener;

import java.util.List;

public final class Query$CouponQuery {

	private Query$CouponQuery() {
	}

	/** Binds a coupon code to the user. */
	public static void bind(Context context, String code, SimpleRespondListener<Coupon> listener) {
		BaseQuery.send(context, "coupon/bind", BaseQuery.post().put("code", code), listener);
	}

	/** The user's bound coupons usable for the order, one page of them. */
	public static void binded(Context context, String orderId, int pageNo, int pageSize,
			SimpleRespondListener<List<Coupon>> listener) {
		BaseQuery.send(context, "coupon/binded", BaseQuery.get().put("order_id", orderId)
				.put("page_no", String.valueOf(pageNo)).put("page_size", String.valueOf(pageSize)), listener);
	}

	/** What is left to pay on the order with the coupons (ids joined by ",") used. */
	public static void checkCoupon(Context context, String codes, String orderId, String planId,
			SimpleRespondListener<CouponValue> listener) {
		BaseQuery.send(context, "coupon/check",
				BaseQuery.get().put("codes", codes).put("order_id", orderId).put("plan_id", planId), listener);
	}
}
