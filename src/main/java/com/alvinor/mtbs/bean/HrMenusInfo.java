/*
 * Holds one person's profile and attendance summary from JSON together with the current course.
 * All fields are private, mapped by Gson through @Expose and reached by code through plain getters
 * and setters with no checks. Every value except CurrentClass is a String, including scores, day
 * counts and times. Any arithmetic or sorting has to parse them first and handle null for keys the
 * JSON lacks.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class HrMenusInfo extends Message {
	/**
	 * ConnCode appears here but not in HrMenusInfoV2, which otherwise repeats most of these
	 * fields.
	 */
	@Expose
	private String ConnCode;
	@Expose
	private String HrGH;
	@Expose
	private String HrName;
	@Expose
	private String img;
	@Expose
	private String HrTitleIdName;
	@Expose
	private String HrDepName;
	@Expose
	private String Scores;
	@Expose
	private String NormalDays;
	@Expose
	private String ChuChuaiDays;
	@Expose
	private String PeiXunDays;
	@Expose
	private String ChiDaoMin;
	@Expose
	private String ZaoTuiMin;
	/**
	 * FirstTime and LastTime are also carried by HrMenusKQTimeV2, with the same field names.
	 */
	@Expose
	private String FirstTime;
	@Expose
	private String LastTime;
	@Expose
	private String RestDays;
	
	/**
	 * 当前课程
	 */
	@Expose
	private KCObject CurrentClass;

	public String getConnCode() {
		return ConnCode;
	}

	public void setConnCode(String ConnCode) {
		this.ConnCode = ConnCode;
	}

	public String getHrGH() {
		return HrGH;
	}

	public void setHrGH(String HrGH) {
		this.HrGH = HrGH;
	}

	public String getHrName() {
		return HrName;
	}

	public void setHrName(String HrName) {
		this.HrName = HrName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getHrTitleIdName() {
		return HrTitleIdName;
	}

	public void setHrTitleIdName(String HrTitleIdName) {
		this.HrTitleIdName = HrTitleIdName;
	}

	public String getHrDepName() {
		return HrDepName;
	}

	public void setHrDepName(String HrDepName) {
		this.HrDepName = HrDepName;
	}

	public String getScores() {
		return Scores;
	}

	public void setScores(String Scores) {
		this.Scores = Scores;
	}

	public String getNormalDays() {
		return NormalDays;
	}

	public void setNormalDays(String NormalDays) {
		this.NormalDays = NormalDays;
	}

	public String getChuChuaiDays() {
		return ChuChuaiDays;
	}

	public void setChuChuaiDays(String ChuChuaiDays) {
		this.ChuChuaiDays = ChuChuaiDays;
	}

	public String getPeiXunDays() {
		return PeiXunDays;
	}

	public void setPeiXunDays(String PeiXunDays) {
		this.PeiXunDays = PeiXunDays;
	}

	public String getChiDaoMin() {
		return ChiDaoMin;
	}

	public void setChiDaoMin(String ChiDaoMin) {
		this.ChiDaoMin = ChiDaoMin;
	}

	public String getZaoTuiMin() {
		return ZaoTuiMin;
	}

	public void setZaoTuiMin(String ZaoTuiMin) {
		this.ZaoTuiMin = ZaoTuiMin;
	}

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

	public String getRestDays() {
		return RestDays;
	}

	/**
	 * The parameter differs from the field only by case, so no this prefix is needed.
	 */
	public void setRestDays(String restDays) {
		RestDays = restDays;
	}

	/**
	 * Returns the nested KCObject, or null when the JSON had no CurrentClass key.
	 */
	public KCObject getCurrentClass() {
		return CurrentClass;
	}

	public void setCurrentClass(KCObject currentClass) {
		CurrentClass = currentClass;
	}
	
}
