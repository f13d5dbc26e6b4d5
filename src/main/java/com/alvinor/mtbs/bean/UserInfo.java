package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * The author of a video comment (V_Discuss UserInfoModel): picture and nickname.
 */
public class UserInfo extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	private String HeadImg;
	@Expose
	private String NickName;

	public String getHeadImg() {
		return HeadImg;
	}

	public String getNickName() {
		return NickName;
	}
}
