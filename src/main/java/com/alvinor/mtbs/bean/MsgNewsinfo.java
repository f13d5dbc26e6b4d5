package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * A news item, or a news category (CategoryId and Category) of the news page: title, picture,
 * source and the page it opens.
 */
public class MsgNewsinfo extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	private Integer CategoryId;
	@Expose
	private String Category;
	@Expose
	private String Title;
	@Expose
	private String PicureName;
	@Expose
	private String Source;
	@Expose
	private String DetailsUrl;

	public Integer getCategoryId() {
		return CategoryId;
	}

	public String getCategory() {
		return Category;
	}

	public String getTitle() {
		return Title;
	}

	public String getPicureName() {
		return PicureName;
	}

	public String getSource() {
		return Source;
	}

	public String getDetailsUrl() {
		return DetailsUrl;
	}
}
