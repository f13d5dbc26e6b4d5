package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * What a video share carries (V_Videos ShareDetail): title, text and link, named as the video
 * server writes them.
 */
public class MsgShareDetailV2 extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	private String Title;
	@Expose
	private String Content;
	@Expose
	private String Url;

	public String getTitle() {
		return Title;
	}

	public String getContent() {
		return Content;
	}

	public String getUrl() {
		return Url;
	}
}
