/*
 * Maps one comment record, including a nested UserInfo object, through plain accessor pairs around
 * boxed fields.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

//评论
public class V_Discuss extends Message {

	/**
	 * All numeric ids are Integer, so a missing key leaves null, and unboxing a getter's result
	 * into an int then throws NullPointerException.
	 */
	@Expose
	private Integer D_Id;
	/**
	 * Gson fills this from the nested JSON object under the same key. It stays null if that key is
	 * absent.
	 */
	@Expose
	private UserInfo UserInfoModel;
	@Expose
	private Integer D_VId;
	@Expose
	private Integer D_PassportId;
	@Expose
	private String D_Content;
	@Expose
	private String D_Data;

	public Integer getD_Id() {
		return D_Id;
	}

	public void setD_Id(Integer d_Id) {
		D_Id = d_Id;
	}

	public UserInfo getUserInfoModel() {
		return UserInfoModel;
	}

	public void setUserInfoModel(UserInfo userInfoModel) {
		UserInfoModel = userInfoModel;
	}

	public Integer getD_VId() {
		return D_VId;
	}

	public void setD_VId(Integer d_VId) {
		D_VId = d_VId;
	}

	public Integer getD_PassportId() {
		return D_PassportId;
	}

	public void setD_PassportId(Integer d_PassportId) {
		D_PassportId = d_PassportId;
	}

	public String getD_Content() {
		return D_Content;
	}

	public void setD_Content(String d_Content) {
		D_Content = d_Content;
	}

	public String getD_Data() {
		return D_Data;
	}

	public void setD_Data(String d_Data) {
		D_Data = d_Data;
	}

}
