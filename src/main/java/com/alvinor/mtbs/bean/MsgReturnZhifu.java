/*
 * Carries an order string with its signature, signature type and an Id.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class MsgReturnZhifu extends Message {

	@Expose
	public String orderString;
	@Expose
	public String sign;
	@Expose
	public String sign_Type;
	@Expose
	public Integer Id;

}
