package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

/**
 * 朋友圈的一条动态: 编号, 发布人, 文字, 图片地址, 发布时间
 */
public class MsgPost extends Message {

	@Expose
	private Integer Id;
	@Expose
	private User User;
	@Expose
	private String Title;
	@Expose
	private List<String> Images;
	@Expose
	private String Time;

	public Integer getId() {
		return Id;
	}

	public User getUser() {
		return User;
	}

	public String getTitle() {
		return Title;
	}

	public List<String> getImages() {
		return Images;
	}

	public String getTime() {
		return Time;
	}
}
