package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 资讯: 分类列表中为一个分类 (categoryId, category), 新闻列表中为一条新闻 (标题、来源、图片、详情网址)
 */
public class MsgNewsinfo extends Message {

	private static final long serialVersionUID = 1L;

	@Expose
	private Integer categoryId;
	@Expose
	private String category;
	@Expose
	private String title;
	@Expose
	private String source;
	@Expose
	private String picureName;
	@Expose
	private String detailsUrl;

	public int getCategoryId() {
		return categoryId == null ? 0 : categoryId;
	}

	public String getCategory() {
		return category;
	}

	public String getTitle() {
		return title;
	}

	public String getSource() {
		return source;
	}

	public String getPicureName() {
		return picureName;
	}

	public String getDetailsUrl() {
		return detailsUrl;
	}
}
