/*
 * Gson-mapped selectable entry whose check flag is false when the JSON omits it; temp is an extra
 * string field.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class CourseBuy extends Message {

	private static final long serialVersionUID = 1L;
	@Expose
	public String id;
	@Expose
	public String name;
	@Expose
	public boolean check;
	@Expose
	public String temp;

}
