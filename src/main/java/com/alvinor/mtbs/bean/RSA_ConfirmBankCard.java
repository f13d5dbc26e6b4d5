/*
 * Exposes passportid, deviceid, card, verify and bankName as public Gson fields on a Message
 * subclass.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class RSA_ConfirmBankCard extends Message {
	@Expose
	public Integer passportid;
	@Expose
	public String deviceid;
	@Expose
	public String card;
	@Expose
	public String verify;
	@Expose
	public String bankName;
}
