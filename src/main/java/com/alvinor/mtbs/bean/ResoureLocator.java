/*
 * Holds Scheme, Host and Path strings plus an Argments object of type MsgArgments, all exposed.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class ResoureLocator extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	public String Scheme;
	@Expose
	public String Host;
	@Expose
	public String Path;
	@Expose
	public MsgArgments Argments;
}
