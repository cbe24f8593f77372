/*
 * A Parcelable holder for a coupon's rule text, written to and rebuilt from a Parcel as a single
 * string.
 */
package com.brivezo.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The rules of a coupon. */
public class CouponInfo implements Parcelable {

	private String ruleDesc;

	public CouponInfo() {
	}

	private CouponInfo(Parcel in) {
		// Must read in the same order writeToParcel writes; with one field, that is just this
		// string.
		ruleDesc = in.readString();
	}

	public String getRuleDesc() {
		return ruleDesc;
	}

	public void setRuleDesc(String ruleDesc) {
		this.ruleDesc = ruleDesc;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(ruleDesc);
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<CouponInfo> CREATOR = new Parcelable.Creator<CouponInfo>() {
		@Override
		public CouponInfo createFromParcel(Parcel parcel) {
			return new CouponInfo(parcel);
		}

		@Override
		public CouponInfo[] newArray(int size) {
			return new CouponInfo[size];
		}
	};

	@Override
	public String toString() {
		return "CouponInfo [ruleDesc=" + ruleDesc + "]";
	}
}
