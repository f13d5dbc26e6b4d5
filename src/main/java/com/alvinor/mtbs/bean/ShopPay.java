/*
 * Holds one payment record as a Gson-mapped bean. Each field carries @Expose and is read and
 * written only through plain getter/setter pairs, with no validation or derived values between
 * them. The fields form a Pay… group (PayPassPortId, PayPhone, PayName) and a Payee… group, plus
 * the amount, PayStatic, the time and a remark.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class ShopPay extends Message {


	/**
	 * Under Gson's default naming, each field name is used unchanged as the JSON key, so these
	 * capitalized names must match the payload exactly. Int fields read as 0 when their key is
	 * absent.
	 */
	@Expose
	private int Id;
	@Expose
	private String PayCode;
	@Expose
	private String ShopName;
	@Expose
	private int PayPassPortId;
	@Expose
	private String PayPhone;
	@Expose
	private String PayName;
	@Expose
	private int PayeePassPortId;
	@Expose
	private String PayeePhone;
	@Expose
	private String PayeeName;
	@Expose
	private int PayStatic;
	/**
	 * Gson parses the amount into a BigDecimal without binary rounding. Unlike the int fields, it
	 * stays null when the key is absent.
	 */
	@Expose
	private BigDecimal PayMoney;
	/**
	 * The date-time is kept as the raw string, with no parsing or format check here.
	 */
	@Expose
	private String PayDateTime;
	@Expose
	private String Remark;

	public int getId() {
		return Id;
	}

	public String getPayCode() {
		return PayCode;
	}

	public void setPayCode(String payCode) {
		PayCode = payCode;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public int getPayPassPortId() {
		return PayPassPortId;
	}

	public void setPayPassPortId(int payPassPortId) {
		PayPassPortId = payPassPortId;
	}

	public String getPayPhone() {
		return PayPhone;
	}

	public void setPayPhone(String payPhone) {
		PayPhone = payPhone;
	}

	public String getPayName() {
		return PayName;
	}

	public void setPayName(String payName) {
		PayName = payName;
	}

	public int getPayeePassPortId() {
		return PayeePassPortId;
	}

	public void setPayeePassPortId(int payeePassPortId) {
		PayeePassPortId = payeePassPortId;
	}

	public String getPayeePhone() {
		return PayeePhone;
	}

	public void setPayeePhone(String payeePhone) {
		PayeePhone = payeePhone;
	}

	public String getPayeeName() {
		return PayeeName;
	}

	public void setPayeeName(String payeeName) {
		PayeeName = payeeName;
	}

	public int getPayStatic() {
		return PayStatic;
	}

	public void setPayStatic(int payStatic) {
		PayStatic = payStatic;
	}

	public BigDecimal getPayMoney() {
		return PayMoney;
	}

	public void setPayMoney(BigDecimal payMoney) {
		PayMoney = payMoney;
	}

	public String getPayDateTime() {
		return PayDateTime;
	}

	public void setPayDateTime(String payDateTime) {
		PayDateTime = payDateTime;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

}
