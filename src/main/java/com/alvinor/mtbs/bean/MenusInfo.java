package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One menu entry of the staff pages: a title, an image URL and the in-app link it opens.
 */
public class MenusInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String title;
	@Expose
	private String img;
	/**
	 * The link opened on a tap, handed to the scheme router as it is.
	 */
	@Expose
	private String pages;

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getPages() {
		return pages;
	}

}
