/*
 * One list entry with id, title, intro, display URL and time, all strings mapped from JSON; time
 * is not parsed.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class MEMaXinTypeList extends Message {
	
	private static final long serialVersionUID = 1L;
	@Expose
	public String id;
	@Expose
	public String title;
	@Expose
	public String intro;
	@Expose
	public String displayUrl;
	@Expose
	public String time;
	@Expose
	public String temp;
}
