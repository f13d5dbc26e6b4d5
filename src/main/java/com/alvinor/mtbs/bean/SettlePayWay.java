/*
 * Pairs an Integer id with a payWay string, both exposed.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class SettlePayWay extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	public Integer id;
	@Expose
	public String payWay;
}
