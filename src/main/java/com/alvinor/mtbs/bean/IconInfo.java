package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * Icon entry; Reference locates the resource, and Url is the click target.
 */
public class IconInfo extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	public ResoureLocator Reference;
	@Expose
	public String Title;
	@Expose
	public String ImgUrl;
	//点击跳转
	@Expose
	public String Url;
}
