/*
 * Serializable holder for one member card's data: cinema id and name, holder and nickname, card
 * number, phone, balance, points, level and its description, status, expiry date and minInAmt.
 * Apart from getters, setters and toString there is no logic, and nothing checks or converts the
 * values. Balance and points are kept as strings, so arithmetic on them needs parsing by the
 * caller. The fields are declared after the methods but are ordinary instance fields.
 */
package com.brivezo.model;

import java.io.Serializable;

public class YGMemberCard implements Serializable {

	/**
	 * A fixed id keeps previously serialized cards readable after compatible changes to the class;
	 * changing it makes old serialized data fail to load.
	 */
	private static final long serialVersionUID = 137746260821011909L;

	private String foreignCinemaId;

	private int minInAmt;

	/**
	 * SET METHODS
	 */
	public void setMinInAmt(int minInAmt) {
		this.minInAmt = minInAmt;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setForeignCinemaName(String foreignCinemaName) {
		this.foreignCinemaName = foreignCinemaName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public void setForeignCinemaId(String foreignCinemaId) {
		this.foreignCinemaId = foreignCinemaId;
	}

	/**
	 * GET METHODS
	 */
	public int getMinInAmt() {
		return minInAmt;
	}

	public String getPhone() {
		return phone;
	}

	public int getStatus() {
		return status;
	}

	public String getForeignCinemaName() {
		return foreignCinemaName;
	}

	public String getHolderName() {
		return holderName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getBalance() {
		return balance;
	}

	public String getPoint() {
		return point;
	}

	public String getLevel() {
		return level;
	}

	public String getNickName() {
		return nickName;
	}

	public String getLevelDesc() {
		return levelDesc;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public String getForeignCinemaId() {
		return foreignCinemaId;
	}

	@Override
	public String toString() {
		// Lists all thirteen fields, quoting the string ones, which makes it handy for logging a
		// whole card.
		return "YGMemberCard{" +
				"minInAmt=" + minInAmt +
				", phone='" + phone + '\'' +
				", status=" + status +
				", foreignCinemaName='" + foreignCinemaName + '\'' +
				", holderName='" + holderName + '\'' +
				", cardNo='" + cardNo + '\'' +
				", balance='" + balance + '\'' +
				", point='" + point + '\'' +
				", level='" + level + '\'' +
				", nickName='" + nickName + '\'' +
				", levelDesc='" + levelDesc + '\'' +
				", expireDate='" + expireDate + '\'' +
				", foreignCinemaId='" + foreignCinemaId + '\'' +
				'}';
	}

	private String phone; // 手机号码

	/**
	 * Held as a plain int; no status codes are defined or checked here.
	 */
	private int status; // 卡状态
	
	private String foreignCinemaName;

	private String holderName; // 持卡者名

	private String cardNo; // 卡号

	private String balance; // 余额

	private String point; // 积分

	private String level; // 等级

	private String nickName; // 昵称

	private String levelDesc; // 等级描述

	private String expireDate; // 过期日期

}
