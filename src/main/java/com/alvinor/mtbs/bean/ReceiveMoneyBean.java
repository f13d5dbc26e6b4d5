package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * Money transfer payload. The amount is a String, and each constructor leaves the fields it does
 * not take as null.
 */
public class ReceiveMoneyBean extends Message {

	@Expose
	private String numUserId;
	@Expose
	private String numMoney;
	@Expose
	private String strRemark;
	@Expose
	private String userName;
	@Expose
	private String userImg;
	
	
	/**
	 * Leaves strRemark, userName and userImg null.
	 */
	public ReceiveMoneyBean(String numUserId, String numMoney) {
		super();
		this.numUserId = numUserId;
		this.numMoney = numMoney;
	}
	
	
	/**
	 * @param numUserId
	 * @param numMoney
	 * @param strRemark
	 */
	public ReceiveMoneyBean(String numUserId, String numMoney,
			String strRemark) {
		super();
		this.numUserId = numUserId;
		this.numMoney = numMoney;
		this.strRemark = strRemark;
	}


	/**
	 * @param numUserId
	 * @param userName
	 * @param userImg
	 * @param numMoney
	 * @param strRemark
	 */
	public ReceiveMoneyBean(String numUserId, String userName,
			String userImg, String numMoney, String strRemark) {
		super();
		this.numUserId = numUserId;
		this.userName = userName;
		this.userImg = userImg;
		this.numMoney = numMoney;
		this.strRemark = strRemark;
	}


	/**
	 * @param numUserId
	 * @param userName
	 * @param userImg
	 * @param strRemark
	 */
	public ReceiveMoneyBean(String numUserId, String userName,
			String userImg, String strRemark) {
		super();
		this.numUserId = numUserId;
		this.userName = userName;
		this.userImg = userImg;
		this.strRemark = strRemark;
	}


	/**
	 * @return the numUserId
	 */
	public String getNumUserId() {
		return numUserId;
	}
	/**
	 * @param numUserId the numUserId to set
	 */
	public void setNumUserId(String numUserId) {
		this.numUserId = numUserId;
	}
	/**
	 * @return the numMoney
	 */
	public String getNumMoney() {
		return numMoney;
	}
	/**
	 * @param numMoney the numMoney to set
	 */
	public void setNumMoney(String numMoney) {
		this.numMoney = numMoney;
	}
	/**
	 * @return the strRemark
	 */
	public String getStrRemark() {
		return strRemark;
	}
	/**
	 * @param strRemark the strRemark to set
	 */
	public void setStrRemark(String strRemark) {
		this.strRemark = strRemark;
	}


	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}


	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}


	/**
	 * @return the userImg
	 */
	public String getUserImg() {
		return userImg;
	}


	/**
	 * @param userImg the userImg to set
	 */
	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}
	
	
}
