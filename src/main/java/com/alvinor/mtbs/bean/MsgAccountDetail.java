package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

/**
 * 账单详情: 金额、交易结果、支付方式、说明、分类、账户、时间和单号
 */
public class MsgAccountDetail extends Message {
	@Expose
	private BigDecimal PayAmt;
	@Expose
	private String PayState;
	@Expose
	private String PayType;
	@Expose
	private String PayMemo;
	@Expose
	private String PaySort;
	@Expose
	private String PayAccount;
	@Expose
	private String PayTime;
	@Expose
	private int OrgId;

	public BigDecimal getPayAmt() {
		return PayAmt;
	}

	public String getPayState() {
		return PayState;
	}

	public String getPayType() {
		return PayType;
	}

	public String getPayMemo() {
		return PayMemo;
	}

	public String getPaySort() {
		return PaySort;
	}

	public String getPayAccount() {
		return PayAccount;
	}

	public String getPayTime() {
		return PayTime;
	}

	public int getOrgId() {
		return OrgId;
	}
}
