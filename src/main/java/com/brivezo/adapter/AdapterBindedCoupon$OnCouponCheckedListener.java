package com.brivezo.adapter;

import com.brivezo.model.Coupon;

public interface AdapterBindedCoupon$OnCouponCheckedListener {

	/** A coupon was checked, or null when one was unchecked. */
	void onCouponChecked(Coupon coupon);
}
