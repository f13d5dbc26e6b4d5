/*
 * Pairs a brand id with its name for Gson exchange.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class MsgBrand extends Message {

	private static final long serialVersionUID = 1L;
	@Expose
	public Integer Id;
	@Expose
	public String Name;
}
