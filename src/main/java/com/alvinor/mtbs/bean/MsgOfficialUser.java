package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 聊天服务号: 编号, 名称, 当前用户是否已订阅
 */
public class MsgOfficialUser extends Message {

	@Expose
	private int Id;
	@Expose
	private String Name;
	@Expose
	private boolean Subscribed;

	public int getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public boolean isSubscribed() {
		return Subscribed;
	}
}
