package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 活动网页: 页面上方显示的活动网页地址, 为空时不显示
 */
public class MsgActivityWeb extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
