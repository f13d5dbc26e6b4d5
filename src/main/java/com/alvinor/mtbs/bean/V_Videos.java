/*
 * Maps one video record for Gson. It has text fields for the title, URL, image source, time and
 * content, int counters and codes, a nested MsgShareDetailV2, and the V_M_Id and V_MenuLevel ints.
 * Each field has a getter/setter pair that stores and returns the value unchanged, so callers must
 * keep any range or consistency rule themselves.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class V_Videos extends Message {

	/**
	 * Ints read as 0 when absent from the JSON, while the strings and ShareDetail stay null.
	 */
	@Expose
	private int V_Id;
	@Expose
	private String V_Title;
	@Expose
	private String V_Url;
	@Expose
	private String V_ImgSrc;
	@Expose
	private String V_Time;
	@Expose
	private String V_Content;
	@Expose
	private int V_ClickCount;
	@Expose
	private int V_Good;
	@Expose
	private int V_Code;
	/**
	 * ShareDetail is typed MsgShareDetailV2, whereas YDMD_ZSCoupons uses MsgShareDetail, so the
	 * nested JSON here must follow the V2 class.
	 */
	@Expose
	private MsgShareDetailV2 ShareDetail;
	/**
	 * V_UserId is a String although the other ids are ints, so Gson takes a JSON string here and
	 * turns a JSON number into its text form.
	 */
	@Expose
	private String V_UserId;
	@Expose
	private String V_FeePage;
	/**
	 * V_Fee is a plain int rather than a BigDecimal as in ShopPay. A fractional JSON value here
	 * makes Gson's parse fail.
	 */
	@Expose
	private int V_Fee;
	@Expose
	private int V_Size;
	@Expose
	private int V_M_Id;
	@Expose
	private int V_MenuLevel;

	public int getV_MenuLevel() {
		return V_MenuLevel;
	}

	public void setV_MenuLevel(int v_MenuLevel) {
		V_MenuLevel = v_MenuLevel;
	}

	public int getV_M_Id() {
		return V_M_Id;
	}

	public void setV_M_Id(int v_M_Id) {
		V_M_Id = v_M_Id;
	}

	public int getV_Size() {
		return V_Size;
	}

	public void setV_Size(int v_Size) {
		V_Size = v_Size;
	}

	public int getV_Fee() {
		return V_Fee;
	}

	public void setV_Fee(int v_Fee) {
		V_Fee = v_Fee;
	}

	public String getV_FeePage() {
		return V_FeePage;
	}

	public void setV_FeePage(String v_FeePage) {
		V_FeePage = v_FeePage;
	}

	public String getV_UserId() {
		return V_UserId;
	}

	public void setV_UserId(String v_UserId) {
		V_UserId = v_UserId;
	}

	public MsgShareDetailV2 getShareDetail() {
		return ShareDetail;
	}

	public void setShareDetail(MsgShareDetailV2 shareDetail) {
		ShareDetail = shareDetail;
	}

	public int getV_Code() {
		return V_Code;
	}

	public void setV_Code(int v_Code) {
		V_Code = v_Code;
	}

	public int getV_Good() {
		return V_Good;
	}

	public String getV_Content() {
		return V_Content;
	}

	public void setV_Content(String v_Content) {
		V_Content = v_Content;
	}

	public void setV_Good(int v_Good) {
		V_Good = v_Good;
	}

	public int getV_Id() {
		return V_Id;
	}

	public void setV_Id(int v_Id) {
		V_Id = v_Id;
	}

	public String getV_Title() {
		return V_Title;
	}

	public void setV_Title(String v_Title) {
		V_Title = v_Title;
	}

	public String getV_Url() {
		return V_Url;
	}

	public void setV_Url(String v_Url) {
		V_Url = v_Url;
	}

	public String getV_ImgSrc() {
		return V_ImgSrc;
	}

	public void setV_ImgSrc(String v_ImgSrc) {
		V_ImgSrc = v_ImgSrc;
	}

	public String getV_Time() {
		return V_Time;
	}

	public void setV_Time(String v_Time) {
		V_Time = v_Time;
	}

	public int getV_ClickCount() {
		return V_ClickCount;
	}

	public void setV_ClickCount(int v_ClickCount) {
		V_ClickCount = v_ClickCount;
	}

}
