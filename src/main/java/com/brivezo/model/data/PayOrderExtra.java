/*
 * A Parcelable bean holding an order's ids, status, movie, cinema, hall, seats, screen type,
 * showtime in milliseconds, ticket count and money. ExtraDataHelper.createPayOrderExtra fills it,
 * and it is passed between payment screens. writeToParcel flattens the fields, and the private
 * Parcel constructor, reached through CREATOR, reads them back.
 */
package com.brivezo.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the payment screens show and send for one unpaid order.
 */
public class PayOrderExtra implements Parcelable {

	private String orderId;
	private String channelOrderId;
	private String orderStatus;
	private String movieName;
	private String cinemaId;
	private String cinemaName;
	private String planId;
	private String hallName;
	private String seatInfo;
	private String screenType;
	/**
	 * The showtime in milliseconds as returned by Plan.getFeatureTimeLong; it is 0 when the order
	 * had no plan.
	 */
	private long planTimeLong;
	private int count;
	/**
	 * Set from TicketOrder.getAgio.
	 */
	private double orderMoney;

	public PayOrderExtra() {
	}

	/**
	 * Reads must mirror writeToParcel field for field: ten strings, then a long, an int and a
	 * double. Swapping two reads of different types, or adding a field to only one side, shifts
	 * every later value and yields wrong data.
	 */
	private PayOrderExtra(Parcel in) {
		orderId = in.readString();
		channelOrderId = in.readString();
		orderStatus = in.readString();
		movieName = in.readString();
		cinemaId = in.readString();
		cinemaName = in.readString();
		planId = in.readString();
		hallName = in.readString();
		seatInfo = in.readString();
		screenType = in.readString();
		planTimeLong = in.readLong();
		count = in.readInt();
		orderMoney = in.readDouble();
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// This write order is the contract the Parcel constructor reads by; a new field goes at
		// the same position in both methods.
		parcel.writeString(orderId);
		parcel.writeString(channelOrderId);
		parcel.writeString(orderStatus);
		parcel.writeString(movieName);
		parcel.writeString(cinemaId);
		parcel.writeString(cinemaName);
		parcel.writeString(planId);
		parcel.writeString(hallName);
		parcel.writeString(seatInfo);
		parcel.writeString(screenType);
		parcel.writeLong(planTimeLong);
		parcel.writeInt(count);
		parcel.writeDouble(orderMoney);
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor.
		return 0;
	}

	/**
	 * The static field must be named CREATOR for Android to rebuild the object from a Parcel.
	 */
	public static final Parcelable.Creator<PayOrderExtra> CREATOR = new Parcelable.Creator<PayOrderExtra>() {
		@Override
		public PayOrderExtra createFromParcel(Parcel parcel) {
			return new PayOrderExtra(parcel);
		}

		@Override
		public PayOrderExtra[] newArray(int size) {
			return new PayOrderExtra[size];
		}
	};

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getChannelOrderId() {
		return channelOrderId;
	}

	public void setChannelOrderId(String channelOrderId) {
		this.channelOrderId = channelOrderId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getHallName() {
		return hallName;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	public String getSeatInfo() {
		return seatInfo;
	}

	public void setSeatInfo(String seatInfo) {
		this.seatInfo = seatInfo;
	}

	public String getScreenType() {
		return screenType;
	}

	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}

	public long getPlanTimeLong() {
		return planTimeLong;
	}

	public void setPlanTimeLong(long planTimeLong) {
		this.planTimeLong = planTimeLong;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(double orderMoney) {
		this.orderMoney = orderMoney;
	}
}
