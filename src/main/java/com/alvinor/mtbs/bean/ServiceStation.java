/*
 * Holds a station's name, id and temp as exposed public strings.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class ServiceStation extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	public String name;		//名称
	@Expose
	public String id;
	@Expose
	public String temp;
}
