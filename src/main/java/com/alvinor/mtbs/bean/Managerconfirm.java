/*
 * Holds one attendance entry shown in a list: names, clock time, two portrait strings, the linked
 * attendance record id, a checked state and two further strings. All fields are private behind
 * plain accessors, and only getIsChecked adds logic.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class Managerconfirm extends Message {
	@Expose
	private Integer Id;
	@Expose
	private String Names;
	@Expose
	private String ClockTime;
	@Expose
	private String Headportrait;
	@Expose
	private String HeadportraitPhone;
	
	@Expose
	private Integer AttendanceRecordId;
	
	/**
	 * Boolean rather than boolean, so it is null when the JSON omits the key.
	 */
	@Expose
	private Boolean IsChecked;
	
	/**
	 * Kept as a String, unlike IsChecked.
	 */
	@Expose
	private String IsNoExamine;
	
	@Expose
	private String endTime;
	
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

	/**
	 * Turns null into false and stores it. An entry deserialized without IsChecked returns false
	 * and keeps false afterwards, so callers never get null here.
	 */
	public Boolean getIsChecked() {
		if(IsChecked==null)IsChecked=false;
		return IsChecked;
	}

	public void setIsChecked(Boolean isChecked) {
		IsChecked = isChecked;
	}

	public Integer getAttendanceRecordId() {
		return AttendanceRecordId;
	}

	public void setAttendanceRecordId(Integer attendanceRecordId) {
		AttendanceRecordId = attendanceRecordId;
	}

	public String getHeadportraitPhone() {
		return HeadportraitPhone;
	}

	public void setHeadportraitPhone(String headportraitPhone) {
		HeadportraitPhone = headportraitPhone;
	}

	public String getIsNoExamine() {
		return IsNoExamine;
	}

	public void setIsNoExamine(String isNoExamine) {
		IsNoExamine = isNoExamine;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	
}
