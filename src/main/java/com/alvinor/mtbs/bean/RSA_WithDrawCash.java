/*
 * Exposes a BigDecimal payAmt with payPass, verify, bank account and name, passPortId and deviceid
 * as public Gson fields.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class RSA_WithDrawCash extends Message {
	@Expose
	public BigDecimal payAmt;
	@Expose
	public String payPass;
	@Expose
	public String verify;
	@Expose
	public String bankaccount;
	@Expose
	public String bankname;
	@Expose
	public Integer passPortId;
	@Expose
	public String deviceid;
}
