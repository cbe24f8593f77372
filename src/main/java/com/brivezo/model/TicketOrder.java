/*
 * A serializable bean for one ticket order as the server describes it: ids, status code, seat
 * text, contact mobile, ticket count, total and ticket codes, plus the Plan it is for.
 * getOrderTimeLong parses the stored order time with TimeUtil. ExtraDataHelper copies these fields
 * into a PayOrderExtra for the payment screens.
 */
package com.brivezo.model;

import com.brivezo.model.movie.Plan;
import com.brivezo.util.TimeUtil;

import java.io.Serializable;

/**
 * 电影票订单. orderStatus: "1" unpaid, "2" cancelled, "3" paid and issuing, "4" issued, "5" and
 * "6" failed, "9" refunded. agio is the order total.
 */
public class TicketOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;
	private String channelOrderId;
	private String orderStatus;
	private String orderMessage;
	private String orderTime;
	private String seatInfo;
	private String mobile;
	private int count;
	/**
	 * ExtraDataHelper.createPayOrderExtra copies this as the order money.
	 */
	private double agio;
	private String ticketNo;
	private String validCode;
	private String qrCode;
	/**
	 * Plan, Movie and Cinema are all Serializable, so the whole order serializes as one object
	 * together with its nested showtime; any field added to them must be serializable too.
	 */
	private Plan plan;

	public long getOrderTimeLong() {
		// The stored string must follow this pattern for the parse to read it; the parse runs
		// again on each call.
		return TimeUtil.parseTime(orderTime, "yyyy-MM-dd HH:mm:ss");
	}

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

	public String getOrderMessage() {
		return orderMessage;
	}

	public void setOrderMessage(String orderMessage) {
		this.orderMessage = orderMessage;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getSeatInfo() {
		return seatInfo;
	}

	public void setSeatInfo(String seatInfo) {
		this.seatInfo = seatInfo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getAgio() {
		return agio;
	}

	public void setAgio(double agio) {
		this.agio = agio;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	public String getValidCode() {
		return validCode;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public Plan getPlan() {
		return plan;
	}

	public void setPlan(Plan plan) {
		this.plan = plan;
	}
}
