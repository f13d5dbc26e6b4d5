/*
 * Holds one attendance record awaiting a manager's confirmation: the examine flag, names, clock
 * and end times, head portrait fields and the attendance record id. All fields are private Strings
 * or Integers reached only through the accessors, while Gson fills them by reflection.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class MsgManagerconfirm  extends Message{
	@Expose
	private   String IsNoExamine ;	
	@Expose
	private   String Names;
	@Expose
	private   Integer Id ;
	@Expose
	private   String ClockTime ;
	@Expose
	private   String Headportrait ;
	@Expose
	private   String endTime ;
	@Expose
	private   String HeadportraitPhone ;
	@Expose
	private   Integer AttendanceRecordId ;
	/**
	 * IsNoExamine is a String, not a boolean, so callers compare it as text.
	 */
	public String getIsNoExamine() {
		return IsNoExamine;
	}
	public void setIsNoExamine(String isNoExamine) {
		IsNoExamine = isNoExamine;
	}
	public Integer getId() {
		return Id;
	}
	public void setId(Integer id) {
		Id = id;
	}
	public String getNames() {
		return Names;
	}
	public void setNames(String names) {
		Names = names;
	}
	/**
	 * ClockTime and endTime stay unparsed strings; convert them before comparing times.
	 */
	public String getClockTime() {
		return ClockTime;
	}
	public void setClockTime(String clockTime) {
		ClockTime = clockTime;
	}
	public String getHeadportrait() {
		return Headportrait;
	}
	public void setHeadportrait(String headportrait) {
		Headportrait = headportrait;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getHeadportraitPhone() {
		return HeadportraitPhone;
	}
	public void setHeadportraitPhone(String headportraitPhone) {
		HeadportraitPhone = headportraitPhone;
	}
	public Integer getAttendanceRecordId() {
		return AttendanceRecordId;
	}
	public void setAttendanceRecordId(Integer attendanceRecordId) {
		AttendanceRecordId = attendanceRecordId;
	}	
}
