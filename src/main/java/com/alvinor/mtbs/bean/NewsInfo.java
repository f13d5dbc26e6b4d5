/*
 * Holds one news message's content and its accept date, both as strings.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class NewsInfo extends Message {
	
	private static final long serialVersionUID = 1L;
	
	@Expose
	public String content;
	@Expose
	public String acceptDate;
}
