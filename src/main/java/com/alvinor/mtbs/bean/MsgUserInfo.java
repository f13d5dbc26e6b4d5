package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The signed-in user as the login calls answer it; the screens keep it as JSON under "user" in
 * the "MTBS" preferences and read the public fields directly. Field names are the JSON keys,
 * including the spelling VefiryUsed.
 */
public class MsgUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so a missing id reads as null; callers compare it with equals.
	 */
	@Expose
	public Integer userId;
	/**
	 * Session token sent back with every call.
	 */
	@Expose
	public String verify;
	@Expose
	public String accountMobile;
	@Expose
	public String nickName;
	@Expose
	public String headImg;
	/**
	 * The shop the user signed in to.
	 */
	@Expose
	public Integer storesId;
	@Expose
	public String storesName;
	/**
	 * 0 when the login used an unverified device; addressInfo then holds the notice to show.
	 */
	@Expose
	public Integer VefiryUsed;
	@Expose
	public String addressInfo;

	public Integer getUserId() {
		return userId;
	}

	public String getVerify() {
		return verify;
	}

	public String getAccountMobile() {
		return accountMobile;
	}

}
