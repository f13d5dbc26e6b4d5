/*
 * Holds an ad entry with its id, image, type and a temp value, all exposed to Gson.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class MsgAdsInfo extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	public  Integer Id;
	@Expose
	public  String temp;
	@Expose
	public  String img;
	@Expose
	public  Integer type;
	
	
}
