package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The personal centre header (ydmd.USL.Interface.UserInfo personalUserCenter): picture, names,
 * phone, the member note, whether the profile still needs completing, and the air-ticket entry.
 */
public class MsgUserInfoNew implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String headImg;
	@Expose
	private String nickName;
	@Expose
	private String accountMobile;
	/**
	 * Member level text shown under the name.
	 */
	@Expose
	private String memo;
	/**
	 * True for a new user whose profile is not complete yet; a missing value reads as false.
	 */
	@Expose
	private boolean userNew;
	@Expose
	private String airplaneTitle;
	@Expose
	private String airplaneUrl;

	public String getHeadImg() {
		return headImg;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAccountMobile() {
		return accountMobile;
	}

	public String getMemo() {
		return memo;
	}

	public boolean getUserNew() {
		return userNew;
	}

	public String getAirplaneTitle() {
		return airplaneTitle;
	}

	public String getAirplaneUrl() {
		return airplaneUrl;
	}

}
