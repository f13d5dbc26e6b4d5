package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 一行名称与数值: 卡内余额与卡券的一项, 日报的一项合计, 开单的一位员工, 或手机通讯录的一位联系人
 * (Key 编号, Title 名称, Value 数值或号码).
 */
public class List4Phone implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String Key;
	@Expose
	private String Title;
	@Expose
	private String Value;

	public List4Phone() {
	}

	public List4Phone(String key, String title, String value) {
		Key = key;
		Title = title;
		Value = value;
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}
}
