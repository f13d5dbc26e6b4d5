package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 系统消息 (聊天中 fayanType 9999 的内容): 级别 (5 顶部横幅, 9 弹出提示)、标题、正文、图片和点击打开的链接
 */
public class SystemInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private int level;
	@Expose
	private String title;
	@Expose
	private String text;
	@Expose
	private String img;
	/**
	 * 应用内链接 (matansalon://...) 或网址, 交给 SchemeUtil.startSchemeIntentAndHtml
	 */
	@Expose
	private String link;

	public int getLevel() {
		return level;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getImg() {
		return img;
	}

	public String getLink() {
		return link;
	}
}
