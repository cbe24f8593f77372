/*
 * Writes model objects into an Android Parcel and reads them back through their CREATOR. Each test
 * checks that the fields survive the round trip in the order they were written.
 */
package com.brivezo.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivezo.model.data.PayOrderExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

	private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		value.writeToParcel(parcel, 0);
		// Writing leaves the position at the end, so it is rewound to 0 before the creator reads
		// the fields back from the start.
		parcel.setDataPosition(0);
		return creator.createFromParcel(parcel);
	}

	@Test
	public void couponKeepsItsInfoAndTheFieldsAfterIt() {
		Coupon coupon = new Coupon();
		coupon.setCouponId("CP001");
		coupon.setValue(20);
		CouponInfo info = new CouponInfo();
		info.setRuleDesc("限2D");
		coupon.setInfo(info);
		coupon.setEndDate("2027-01-01");

		// The end date is written after the nested info object. Getting it back intact shows that
		// the info's own fields were read in the same count and order as they were written.
		Coupon copy = roundTrip(coupon, Coupon.CREATOR);
		assertEquals("限2D", copy.getInfo().getRuleDesc());
		assertEquals("2027-01-01", copy.getEndDate());
		assertEquals(20.0, copy.getValue(), 0);
	}

	@Test
	public void payOrderExtraKeepsEveryField() {
		PayOrderExtra extra = new PayOrderExtra();
		extra.setOrderId("10001");
		extra.setScreenType("IMAX");
		extra.setPlanTimeLong(123L);
		extra.setCount(2);
		extra.setOrderMoney(70.5);

		PayOrderExtra copy = roundTrip(extra, PayOrderExtra.CREATOR);
		assertEquals("10001", copy.getOrderId());
		assertEquals("IMAX", copy.getScreenType());
		assertEquals(123L, copy.getPlanTimeLong());
		assertEquals(2, copy.getCount());
		assertEquals(70.5, copy.getOrderMoney(), 0);
	}
}
