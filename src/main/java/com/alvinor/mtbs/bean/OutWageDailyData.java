package com.alvinor.mtbs.bean;

public class OutWageDailyData extends Message{

	/**
	 * 方面名.
	 */
	private String WageProjectName;
	
	/**
	 * 提成小计.
	 */
	private String Amt; 
	
	/**
	 * 原因.
	 */
	private String Reason;
	
	/**
	 *登录操作人.
	 */
	private String Operator;
	
	/**
	 * 登录操作人部门.
	 */
	private String OpDepName;
	
	/**
	 * Id.
	 */
	private int Id;
	
	/**
	 * 日期.
	 */
	private String InfoDate;
	
	/**
	 * 部门名.
	 */
	private String DepName;

	/**
	 * 取得一天方面名.
	 * @return
	 */
	public String getWageProjectName() {
		return WageProjectName;
	}

	/**
	 * 存储一天方面名.
	 * @param wageProjectName
	 */
	public void setWageProjectName(String wageProjectName) {
		WageProjectName = wageProjectName;
	}

	/**
	 * 取得提成小计
	 * @return
	 */
	public String getAmt() {
		return Amt;
	}

	/**
	 * 存储提成小计.
	 * @param amt
	 */
	public void setAmt(String amt) {
		Amt = amt;
	}

	/**
	 * Reason given for this commission entry.
	 */
	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	/**
	 * 登录操作人.
	 * @return
	 */
	public String getOperator() {
		return Operator;
	}

	/**
	 * 记录登录操作人.
	 * @param operator
	 */
	public void setOperator(String operator) {
		Operator = operator;
	}

	/**
	 * 登录操作人部门.
	 * @return
	 */
	public String getOpDepName() {
		return OpDepName;
	}

	/**
	 * 记录登录部门名称.
	 * @param opDepName
	 */
	public void setOpDepName(String opDepName) {
		OpDepName = opDepName;
	}

	/**
	 * 取得 ID.
	 * @return
	 */
	public int getId() {
		return Id;
	}

	/**
	 * 储存id
	 * @param id
	 */
	public void setId(int id) {
		Id = id;
	}

	/**
	 * 取得日期.
	 * @return
	 */
	public String getInfoDate() {
		return InfoDate;
	}

	/**
	 * 存储日期.
	 * @param infoDate
	 */
	public void setInfoDate(String infoDate) {
		InfoDate = infoDate;
	}

	/**
	 * 取得部门名称.
	 * @return
	 */
	public String getDepName() {
		return DepName;
	}

	/**
	 * 存储部门名称.
	 * @param depName
	 */
	public void setDepName(String depName) {
		DepName = depName;
	}
}
