/*
 * Bean for one card record read from JSON. Every field is private and reached only through
 * unchecked getters and setters, and the checked state uses the boolean is/set naming.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

/**会员卡绑定信息*/
public class MemberCardBind extends Message {
	/**关联手机号码*/
	@Expose
	private String PhoneNum;
	/**自营店编号code*/
	@Expose
	private String ConnCode;
	/**公司名称*/
	@Expose
	private String EnterpriseName;
	/**卡号*/
	@Expose
	private String CardNo;
	/**卡面金额*/
	@Expose
	private String Amt;
	/**可用金额*/
	@Expose
	private String UsableAmtStr;
	/** 可用余额（含流动资金）*/
	@Expose
	private BigDecimal UsableAmt;
	/**是否绑定*/
	@Expose
	private boolean isChecked;

	public String getPhoneNum() {
		return PhoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}

	public String getConnCode() {
		return ConnCode;
	}

	public void setConnCode(String connCode) {
		ConnCode = connCode;
	}

	public String getEnterpriseName() {
		return EnterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		EnterpriseName = enterpriseName;
	}

	public String getCardNo() {
		return CardNo;
	}

	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}

	/**
	 * Amt is a String, so it has to be parsed, for example into a BigDecimal, before any sum.
	 */
	public String getAmt() {
		return Amt;
	}

	public void setAmt(String amt) {
		Amt = amt;
	}

	/**
	 * UsableAmt and UsableAmtStr are stored separately, and setting one leaves the other
	 * unchanged. Code that changes the balance must set both to keep them in step.
	 */
	public BigDecimal getUsableAmt() {
		return UsableAmt;
	}

	public void setUsableAmt(BigDecimal usableAmt) {
		UsableAmt = usableAmt;
	}

	public String getUsableAmtStr() {
		return UsableAmtStr;
	}
	
	public void setUsableAmtStr(String usableAmtStr) {
		UsableAmtStr = usableAmtStr;
	}
	
	/**
	 * A primitive boolean, so a missing key reads as false.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	
}
