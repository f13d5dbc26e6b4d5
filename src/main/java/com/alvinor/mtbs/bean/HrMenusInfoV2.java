/*
 * Holds the same person and attendance strings as HrMenusInfo, minus ConnCode and the clock times.
 * It adds two menu lists, an update time string and a local update flag. Accessors move values in
 * and out with no checks, and the lists are stored and returned as the same references.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**我的页面:个人信息块*/
public class HrMenusInfoV2 extends Message {
	@Expose
	private String HrGH;
	/**姓名*/
	@Expose
	private String HrName;
	/**部门*/
	@Expose
	private String HrDepName;
	/**职位*/
	@Expose
	private String HrTitleIdName;
	
	@Expose
	private String img;
	
	/**考勤考核*/
	@Expose
	private String Scores;
	/**正常天数*/
	@Expose
	private String NormalDays;
	/**休息天数*/
	@Expose
	private String RestDays;
	/**出差外出*/
	@Expose
	private String ChuChuaiDays;
	/**培训学习天数*/
	@Expose
	private String PeiXunDays;
	/**累计迟到次数*/
	@Expose
	private String ChiDaoMin;
	/**早退次数*/
	@Expose
	private String ZaoTuiMin;
	
	/**功能模块1（审核信息）*/
	@Expose
	private List<MenusInfo> liMenusInfo1;
	
	/**功能模块2（非审核信息）*/
	@Expose
	private List<MenusInfo> liMenusInfo2;
	
	/**更新时间*/
	@Expose
	private String upDateTime;
	
	/**请求更新标志位*/
	private boolean updateFlag ;
	
	/**
	 * The same KCObject type as in HrMenusInfo, so one course object can be set on either bean.
	 */
	@Expose
	private KCObject CurrentClass;
	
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

	/**
	 * Returns the stored list itself, or null; a caller adding entries changes this bean.
	 */
	public List<MenusInfo> getLiMenusInfo1() {
		return liMenusInfo1;
	}

	public void setLiMenusInfo1(List<MenusInfo> liMenusInfo1) {
		this.liMenusInfo1 = liMenusInfo1;
	}

	public List<MenusInfo> getLiMenusInfo2() {
		return liMenusInfo2;
	}

	public void setLiMenusInfo2(List<MenusInfo> liMenusInfo2) {
		this.liMenusInfo2 = liMenusInfo2;
	}

	/**
	 * The update time stays a string as received; nothing here parses or compares it.
	 */
	public String getUpDateTime() {
		return upDateTime;
	}

	public void setUpDateTime(String upDateTime) {
		this.upDateTime = upDateTime;
	}

	public boolean isUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(boolean updateFlag) {
		this.updateFlag = updateFlag;
	}

	public String getRestDays() {
		return RestDays;
	}

	public void setRestDays(String restDays) {
		RestDays = restDays;
	}

	public KCObject getCurrentClass() {
		return CurrentClass;
	}

	public void setCurrentClass(KCObject currentClass) {
		CurrentClass = currentClass;
	}
	
}
