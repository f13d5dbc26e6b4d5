/*
 * Models one coupon the user holds: its amount, type, id, title, the minimum spend that unlocks it
 * and a selection flag.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

/**
 * 
 * 我的优惠券
 *
 */
public class MsgCouponGet extends Message {

	/**
	 * 优惠券金额
	 */
	@Expose
	public BigDecimal Amout;
	/**
	 * 类型（)1满减
	 */
	@Expose
	public Integer CouponTyp;
	/**
	 * 优惠券物理编号
	 */
	@Expose
	public Integer Id;
	/**
	 * 优惠券标题
	 */
	@Expose
	public String Title;

	/**
	 * 满多少起用
	 */
	@Expose
	public BigDecimal MinPayAmout;
	/**
	 * 是否被选中
	 */
	@Expose
	public boolean isChecked;

	/**
	 * Replaces a null amount with 0.00 and stores it, so callers can do BigDecimal arithmetic
	 * without a null check; reading the field directly before this call can still give null, and
	 * getMinPayAmout has no such default.
	 */
	public BigDecimal getAmout() {
		if (Amout == null) {
			Amout = new BigDecimal("0.00");
		}
		return Amout;
	}

	public void setAmout(BigDecimal amout) {
		Amout = amout;
	}

	public Integer getCouponTyp() {
		return CouponTyp;
	}

	public void setCouponTyp(Integer couponTyp) {
		CouponTyp = couponTyp;
	}

	public Integer getId() {
		return Id;
	}

	public void setId(Integer id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public BigDecimal getMinPayAmout() {
		return MinPayAmout;
	}

	public void setMinPayAmout(BigDecimal minPayAmout) {
		MinPayAmout = minPayAmout;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
