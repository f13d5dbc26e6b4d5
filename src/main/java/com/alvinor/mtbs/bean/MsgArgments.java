/*
 * Carries class, brand and record ids as strings, exposed for Gson.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class MsgArgments extends Message {

	private static final long serialVersionUID = 1L;
	@Expose
	public String classId;
	@Expose
	public String BrandId;
	@Expose
	public String Id;
}
