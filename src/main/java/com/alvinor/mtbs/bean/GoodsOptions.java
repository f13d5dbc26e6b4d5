/*
 * Name/value pair like GoodsOption, but it extends Message; GoodsPropertys holds one.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class GoodsOptions extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	public String Name;
	@Expose
	public String Value;
}
