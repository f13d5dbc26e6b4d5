/*
 * One account log line read from JSON: ids, a memo, integer type and state codes, a time string
 * and two BigDecimal amounts. Fields are private behind plain accessors that do no checks.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class MsgAccountLog extends Message {

	@Expose
	private int Id;// 序号
	@Expose
	private int MenberId;// 会员ID
	@Expose
	private String Memo;// 备注
	/**
	 * Type and States are primitive ints, so a missing key gives 0, which matches none of their
	 * listed codes.
	 */
	@Expose
	private int Type;//"类型(1: 金额、2：积分、3：优惠券)"
	@Expose
	private int States; //"状态(1：赠送、2：VIP+注册、3：现金兑换、4：购物抵扣、5：推荐人下单)"
	@Expose
	private String strTime;//时间
	@Expose
	private BigDecimal Amount;//Amount金额（正：增加，负：减少）
	@Expose
	private BigDecimal rAmt;//rAmt剩余金额
	
	/**
	 * By the same default, a missing AccType reads as 0, the merchant code.
	 */
	@Expose
	private int AccType;//（0=商家，1=会员）
	@Expose
	private int  OrgId;//商家ID

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getMenberId() {
		return MenberId;
	}

	public void setMenberId(int menberId) {
		MenberId = menberId;
	}

	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		Memo = memo;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getStates() {
		return States;
	}

	public void setStates(int states) {
		States = states;
	}

	public String getStrTime() {
		return strTime;
	}

	public void setStrTime(String strTime) {
		this.strTime = strTime;
	}

	public BigDecimal getAmount() {
		return Amount;
	}

	public void setAmount(BigDecimal amount) {
		Amount = amount;
	}

	/**
	 * The accessor names keep the field's lower-case r, giving getrAmt and setrAmt.
	 */
	public BigDecimal getrAmt() {
		return rAmt;
	}

	public void setrAmt(BigDecimal rAmt) {
		this.rAmt = rAmt;
	}

	public int getAccType() {
		return AccType;
	}

	public void setAccType(int accType) {
		AccType = accType;
	}

	public int getOrgId() {
		return OrgId;
	}

	public void setOrgId(int orgId) {
		OrgId = orgId;
	}
	
}
