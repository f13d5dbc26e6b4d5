/*
 * Settings from one JSON object: an Integer Id, a moreUrl string and five pay_ali_ strings, all
 * public and stored as received.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class MESystemInfo extends Message {
	
	private static final long serialVersionUID = 1L;
	
	@Expose
	public Integer Id;
	@Expose
	public String moreUrl;
	@Expose
	public String pay_ali_notifyUrl;
	@Expose
	public String pay_ali_partnerId;
	@Expose
	public String pay_ali_rsaAlipayPublic;
	@Expose
	public String pay_ali_rsaPrivate;
	@Expose
	public String pay_ali_sellerId;

}
