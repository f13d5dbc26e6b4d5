package com.alvinor.mtbs.mystore.bean;

import com.google.gson.annotations.Expose;

/**
 * 服务人员(或带图片的属性): 名称和图片地址
 */
public class Servicer {
	@Expose
	private String Name;
	@Expose
	private String ImgUrl;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
}
