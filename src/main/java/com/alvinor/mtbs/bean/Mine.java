/*
 * Four public strings, Url, Content, Title and ImageUrl, mapped from JSON through @Expose.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class Mine extends Message {
	
	private static final long serialVersionUID = 1L;
	@Expose
	public String Url;
	
	@Expose
	public String Content;
	
	@Expose
	public String Title;
	
	@Expose
	public String ImageUrl;

}
