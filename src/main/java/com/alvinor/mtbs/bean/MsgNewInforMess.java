package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * One news entry of a MsgNewInfor group: its headline, its picture and the link a tap opens.
 */
public class MsgNewInforMess extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	private String title;
	@Expose
	private String firstImage;
	/**
	 * An in-app link (matansalon://...) or a web address, handed to IntentUtils.startSchemeIntent.
	 */
	@Expose
	private String url;

	public String getTitle() {
		return title;
	}

	public String getFirstImage() {
		return firstImage;
	}

	public String getUrl() {
		return url;
	}
}
