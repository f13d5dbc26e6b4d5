package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 店铺首页的活动网页: 为空时不显示网页
 */
public class MsgShopWebView extends Message {

	private static final long serialVersionUID = 1L;

	@Expose
	private String url;

	public String getUrl() {
		return url;
	}
}
