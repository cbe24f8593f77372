/*
 * Lists coupons and, when built checkable, keeps a multi-select set of them in checkedCoupons.
 * getView draws each row's box from that set. A tap on the box toggles the coupon in the set,
 * redraws and tells the listener. checkCoupons and unCheckCoupon change the set from outside
 * without telling the listener.
 */
package com.brivezo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivezo.model.Coupon;
import com.brivezo.util.ViewUtil;
import com.brivezo.widget.adapter.AdapterBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bound coupons: title, value and expiry; when checkable, each can be checked.
 */
public class AdapterBindedCoupon extends AdapterBase<Coupon> implements View.OnClickListener {

	private final boolean checkable;
	/**
	 * Membership goes through Coupon.equals via contains and remove, so a coupon equal to a listed
	 * row counts as that row. The list holds no duplicates, because each add runs only when the
	 * coupon is absent.
	 */
	private final List<Coupon> checkedCoupons = new ArrayList<>();
	private OnCouponCheckedListener listener;

	public AdapterBindedCoupon(Context mContext, boolean checkable) {
		super(mContext);
		this.checkable = checkable;
	}

	public void setOnCouponCheckedListener(OnCouponCheckedListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public List<Coupon> getCheckedCoupons() {
		return checkedCoupons;
	}

	/** Checks the rows equal to the given coupons. */
	public void checkCoupons(List<Coupon> coupons) {
		if (coupons != null) {
			// Walks the adapter's rows, so a given coupon that is not among them is never checked.
			for (Coupon coupon : getData()) {
				if (coupons.contains(coupon) && !checkedCoupons.contains(coupon)) {
					checkedCoupons.add(coupon);
				}
			}
			notifyDataSetChanged();
		}
	}

	/** Unchecks the coupon without telling the listener. */
	public void unCheckCoupon(Coupon coupon) {
		// remove returns false when the coupon was not checked, and then no redraw happens.
		if (checkedCoupons.remove(coupon)) {
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			contentView = ViewUtil.inflate(mContext, R.layout.adapter_binded_coupon_item);
			// The listener is attached once per inflated row; the tag set on each bind tells it
			// which coupon the recycled row shows now.
			contentView.findViewById(R.id.cb_coupon).setOnClickListener(this);
		}
		Coupon coupon = getItem(position);
		((TextView) contentView.findViewById(R.id.tv_coupon_title)).setText(coupon.getTitle());
		((TextView) contentView.findViewById(R.id.tv_coupon_value)).setText(coupon.getValue() + "元");
		((TextView) contentView.findViewById(R.id.tv_coupon_expire)).setText("有效期至" + coupon.getExpireDate());
		CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.cb_coupon);
		checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
		checkBox.setChecked(checkedCoupons.contains(coupon));
		checkBox.setTag(coupon);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		Coupon coupon = (Coupon) v.getTag();
		// Toggle: a checked coupon is removed and check becomes false; an unchecked one fails to
		// remove, so check is true and it is added.
		boolean check = !checkedCoupons.remove(coupon);
		if (check) {
			checkedCoupons.add(coupon);
		}
		notifyDataSetChanged();
		if (listener != null) {
			listener.onCouponChecked(check ? coupon : null);
		}
	}

	public interface OnCouponCheckedListener {

		/** A coupon was checked, or null when one was unchecked. */
		void onCouponChecked(Coupon coupon);
	}
}
