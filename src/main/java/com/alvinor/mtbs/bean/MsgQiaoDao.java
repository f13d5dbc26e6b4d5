/*
 * Holds an Id, four BigDecimal amounts and a day count, with getters and setters over the public
 * fields.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class MsgQiaoDao extends Message {
	
	@Expose
    public Integer Id;
	@Expose
    public BigDecimal Amt;
	@Expose
	public BigDecimal Amt1;
	@Expose
	public BigDecimal Amt2;
	@Expose
	public BigDecimal Amt3;
	@Expose
    public Integer Days;
	public Integer getId() {
		return Id;
	}
	public void setId(Integer id) {
		Id = id;
	}
	public BigDecimal getAmt() {
		return Amt;
	}
	public void setAmt(BigDecimal amt) {
		Amt = amt;
	}
	public BigDecimal getAmt1() {
		return Amt1;
	}
	public void setAmt1(BigDecimal amt1) {
		Amt1 = amt1;
	}
	public BigDecimal getAmt2() {
		return Amt2;
	}
	public void setAmt2(BigDecimal amt2) {
		Amt2 = amt2;
	}
	public BigDecimal getAmt3() {
		return Amt3;
	}
	public void setAmt3(BigDecimal amt3) {
		Amt3 = amt3;
	}
	/**
	 * Returns 0 when Days is null: a reply without the key leaves Days null and getDays() gives 0,
	 * while reading the public field directly still yields null.
	 */
	public Integer getDays() {
		return Days == null ? 0 : Days;
	}
	public void setDays(Integer days) {
		Days = days;
	}

}
