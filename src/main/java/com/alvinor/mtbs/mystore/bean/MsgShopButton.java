package com.alvinor.mtbs.mystore.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

/**
 * 店铺按钮: 标题, 图标地址和点击打开的地址
 */
public class MsgShopButton extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	private String Title;
	@Expose
	private String ImageUrl;
	@Expose
	private String Url;

	public String getTitle() {
		return Title;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getUrl() {
		return Url;
	}
}
