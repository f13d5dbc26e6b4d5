package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 考勤记录: 一天的上下班打卡时间与班次
 */
public class MsgAttendanceRecord extends Message {
	/** 日期 */
	@Expose
	private String Dates;
	/** 上班打卡时间 */
	@Expose
	private String JoinTime;
	/** 下班打卡时间 */
	@Expose
	private String EndTime;
	/** 上班班次 */
	@Expose
	private String WorkShift;
	/** 下班班次 */
	@Expose
	private String OffShift;

	public String getDates() {
		return Dates;
	}

	public String getJoinTime() {
		return JoinTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public String getWorkShift() {
		return WorkShift;
	}

	public String getOffShift() {
		return OffShift;
	}
}
