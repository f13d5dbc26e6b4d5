package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 筛选条件的一项: 编号与名称(账户、显示、时间)
 */
public class MsgXianshi extends Message {
	@Expose
	private String id;
	@Expose
	private String name;

	public MsgXianshi(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
