package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 一条键值: 报表的合计行(标题/数值/日期), 开单项目下的作业人员(Key 为派工记录号, Value 为姓名, Title 为作业名称)
 */
public class List4Phone extends Message {
	@Expose
	private String Key;
	@Expose
	private String Value;
	@Expose
	private String Title;
	@Expose
	private String Time;

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}
}
