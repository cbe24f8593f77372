/*
 * Holds one user coupon's fields, filled from JSON by fastjson and carried between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor must handle the
 * fields in exactly the same order, and CREATOR rebuilds an instance through that constructor.
 * Identity rests only on couponId, so two coupons with the same id count as equal in sets and maps
 * even if every other field differs. getExpireDateLong turns the expireDate string into a numeric
 * time through TimeUtil.
 */
package com.brivezo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.brivezo.util.TimeUtil;

/**
 * 用户优惠券
 */
public class Coupon implements Parcelable {

	private String title;
	
	/**
	 * The JSON key "type" binds to this field, so renaming the field does not change the name used
	 * on the wire.
	 */
	@JSONField(name = "type")
	private String cardType;
	
	@JSONField(name = "name")
	private String cardName;
	
	private String couponId;
	
	private String validTime;
	
	private String platform;
	
	private double price;
	
	private double vipPrice;
	
	private String promotionPrice;
	
	private String description;
	
	private String screenType;
	
	private String maskName;
	
	private String expireDate;
	
	private String endDate;
	
	private int rate;
	
	private double priceMargin;
	
	private double value;
	
	private CouponInfo info;

	/**
	 * Reads fields in the same order writeToParcel writes them, which is not declaration order:
	 * description comes before price and endDate comes last, after info. A new field has to be
	 * appended at the same position in both methods, or every later value is read from the wrong
	 * slot.
	 */
	private Coupon (Parcel in) {
		this.title = in.readString();
		this.cardType = in.readString();
		this.cardName = in.readString();
		this.couponId = in.readString();
		this.validTime = in.readString();
		this.platform = in.readString();
		this.description = in.readString();
		this.price = in.readDouble();
		this.vipPrice = in.readDouble();
		this.promotionPrice = in.readString();
		this.screenType = in.readString();
		this.maskName = in.readString();
		this.expireDate = in.readString();
		this.rate = in.readInt();
		this.priceMargin = in.readDouble();
		this.value = in.readDouble();
		// CouponInfo's own class loader is passed so the nested Parcelable can be found and
		// rebuilt.
		this.info = in.readParcelable(CouponInfo.class.getClassLoader());
		this.endDate = in.readString();
	}


	/**
	 * Leaves every field at its default (null, 0 or 0.0); fastjson can create the instance through
	 * this before setting fields.
	 */
	public Coupon() {
		
	}
	
	@Override
	public int describeContents() {
		// 0 because nothing written to the parcel is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(title);
		parcel.writeString(cardType);
		parcel.writeString(cardName);
		parcel.writeString(couponId);
		parcel.writeString(validTime);
		parcel.writeString(platform);
		parcel.writeString(description);
		parcel.writeDouble(price);
		parcel.writeDouble(vipPrice);
		parcel.writeString(promotionPrice);
		parcel.writeString(screenType);
		parcel.writeString(maskName);
		parcel.writeString(expireDate);
		parcel.writeInt(rate);
		parcel.writeDouble(priceMargin);
		parcel.writeDouble(value);
		parcel.writeParcelable(info, 0);
		parcel.writeString(endDate);
	}

	/**
	 * Android looks up this static field by the name CREATOR to rebuild Coupon objects from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
		@Override
		public Coupon createFromParcel(Parcel parcel) {
			return new Coupon(parcel);
		}

		@Override
		public Coupon[] newArray(int size) {
			return new Coupon[size];
		}
	};


    /**
     * 根据过期时间的字符串表示返回时间数值
     */
    public long getExpireDateLong() {
        // The pattern expects a 24-hour date-time with seconds, so expireDate must be in that
        // layout.
        return TimeUtil.parseTime(expireDate, "yyyy-MM-dd HH:mm:ss");
    }


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getValidTime() {
		return validTime;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(double vipPrice) {
		this.vipPrice = vipPrice;
	}

	public String getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getScreenType() {
		return screenType;
	}

	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}

	public String getMaskName() {
		return maskName;
	}
	
	public void setMaskName(String maskName) {
		this.maskName = maskName;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public double getPriceMargin() {
		return priceMargin;
	}

	
	public void setPriceMargin(double priceMargin) {
		this.priceMargin = priceMargin;
	}
	
	public double getValue() {
		return value;
	}
	
	public void setValue(double value) {
		this.value = value;
	}

	public CouponInfo getInfo() {
		return info;
	}

	public void setInfo(CouponInfo info) {
		this.info = info;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	@Override
	public int hashCode() {
		// Only couponId is hashed, matching equals; a null id gives 31 * 1 + 0 = 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((couponId == null) ? 0 : couponId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// getClass is compared instead of instanceof, so a subclass instance is never equal to a
		// Coupon; two coupons whose ids are both null are equal.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Coupon other = (Coupon) obj;
		if (couponId == null) {
			if (other.couponId != null)
				return false;
		} else if (!couponId.equals(other.couponId))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Coupon [title=" + title + ", cardType=" + cardType + ", cardName=" + cardName + ", couponId="
				+ couponId + ", validTime=" + validTime + ", platform=" + platform + ", price=" + price
				+ ", vipPrice=" + vipPrice + ", promotionPrice=" + promotionPrice + ", description=" + description
				+ ", screenType=" + screenType + ", maskName=" + maskName + ", expireDate=" + expireDate
				+ ", endDate=" + endDate + ", rate=" + rate + ", priceMargin=" + priceMargin + ", value=" + value
				+ ", info=" + info + "]";
	}

	
}
