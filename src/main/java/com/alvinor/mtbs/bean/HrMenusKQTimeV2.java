/*
 * Carries just two time strings, FirstTime and LastTime, with plain accessors and no parsing.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 首页上班信息
 *
 */
public class HrMenusKQTimeV2 extends Message {
	
	/**第一次打卡时间*/
	@Expose
	private String FirstTime;
	/**
	 * Uses the same field name as HrMenusInfo, and therefore the same JSON key.
	 */
	@Expose
	private String LastTime;
	
	public String getFirstTime() {
		return FirstTime;
	}

	public void setFirstTime(String FirstTime) {
		this.FirstTime = FirstTime;
	}

	public String getLastTime() {
		return LastTime;
	}

	public void setLastTime(String LastTime) {
		this.LastTime = LastTime;
	}
	
}
