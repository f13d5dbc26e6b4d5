/*
 * Three public string fields, id, name and temp, mapped from JSON through @Expose.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class MEMaXinType extends Message {
	
	private static final long serialVersionUID = 1L;
	@Expose
	public String id;
	@Expose
	public String name;
	@Expose
	public String temp;
	
}
