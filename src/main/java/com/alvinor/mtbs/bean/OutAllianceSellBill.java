/*
 * Holds one sales bill: status, amount due, phone number, bill number, chain code, date and
 * merchant name, plus its detail lines in liDetail. Only liDetail is public; the other fields are
 * reached through getters and setters.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.List;

public class OutAllianceSellBill extends Message {
	
	/**
	 * Status is a primitive int, so a bill without the key reads as status 0.
	 */
	@Expose
	private int Status;
	@Expose
	private BigDecimal Amt;/*应付金额*/
	@Expose
	private String PhoneNum;/*手机号码*/
	@Expose
	private String SellBillSn;/*销售单号*/
	@Expose
	private String ConnCode;/*连锁代码*/
	@Expose
	private String BillDate;/*订单时间*/
	@Expose
	private String EnterpriseName;/*商家名称*/
	/**
	 * liDetail stays null when the JSON has no such key; this class never sums the detail lines or
	 * checks them against Amt.
	 */
	@Expose
	public List<OutAllianceSellBillDetail> liDetail;

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public BigDecimal getAmt() {
		return Amt;
	}

	public void setAmt(BigDecimal amt) {
		Amt = amt;
	}

	public List<OutAllianceSellBillDetail> getLiDetail() {
		return liDetail;
	}

	public void setLiDetail(List<OutAllianceSellBillDetail> liDetail) {
		this.liDetail = liDetail;
	}

	public String getPhoneNum() {
		return PhoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}

	public String getEnterpriseName() {
		return EnterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		EnterpriseName = enterpriseName;
	}

	public String getConnCode() {
		return ConnCode;
	}

	public void setConnCode(String connCode) {
		ConnCode = connCode;
	}

	public String getSellBillSn() {
		return SellBillSn;
	}

	public void setSellBillSn(String sellBillSn) {
		SellBillSn = sellBillSn;
	}

	public String getBillDate() {
		return BillDate;
	}

	public void setBillDate(String billDate) {
		BillDate = billDate;
	}

	
	
}
