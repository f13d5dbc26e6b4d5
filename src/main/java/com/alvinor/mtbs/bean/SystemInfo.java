package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 系统消息(聊天内容类型 9999 的 JSON): 级别 5 顶部提示, 级别 9 弹窗
 */
public class SystemInfo {
	@Expose
	private int Level;
	@Expose
	private String Title;
	@Expose
	private String Text;
	@Expose
	private String Img;
	@Expose
	private String Link;

	public int getLevel() {
		return Level;
	}

	public String getTitle() {
		return Title;
	}

	public String getText() {
		return Text;
	}

	public String getImg() {
		return Img;
	}

	public String getLink() {
		return Link;
	}
}
