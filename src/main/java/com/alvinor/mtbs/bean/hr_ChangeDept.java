package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 员工调店申请: 申请人(Xm, Gh), 原部门(DeptId_)与申请调入的部门(DeptId2_)
 */
public class hr_ChangeDept extends Message {

	@Expose
	private int Id;//申请编号
	@Expose
	private String Gh;//员工工号
	@Expose
	private String Xm;//员工姓名
	@Expose
	private String DeptId_;//原部门名称
	@Expose
	private String DeptId2_;//调入部门名称

	public int getId() {
		return Id;
	}

	public String getGh() {
		return Gh;
	}

	public String getXm() {
		return Xm;
	}

	public String getDeptId_() {
		return DeptId_;
	}

	public String getDeptId2_() {
		return DeptId2_;
	}
}
