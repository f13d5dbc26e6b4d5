package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * What a share of a goods item, coupon or shop carries: title, text, picture, link and the share
 * content type. Extends Message like its neighbours, so CustomMessage is there too.
 */
public class MsgShareDetail extends Message {

	private static final long serialVersionUID = 1L;

	@Expose
	private String title;
	@Expose
	private String content;
	@Expose
	private String detailImageUrl;
	@Expose
	private String url;
	/**
	 * Kept as a string, like the sspublishcontentmediatype query parameter it stands beside.
	 */
	@Expose
	private String shareType;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getDetailImageUrl() {
		return detailImageUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getShareType() {
		return shareType;
	}

}
