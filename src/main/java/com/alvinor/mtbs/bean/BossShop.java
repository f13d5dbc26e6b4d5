package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 门店营业日报的一行: 日期(Time), 合计项名称(Title)与数值(Value)
 */
public class BossShop extends Message {

	@Expose
	private String Time;//日期
	@Expose
	private String Title;//合计项
	@Expose
	private String Value;//数值

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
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
