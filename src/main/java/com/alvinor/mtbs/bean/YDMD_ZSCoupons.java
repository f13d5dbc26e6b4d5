/*
 * Maps one coupon definition for Gson: its name and ids, sell type, counts, validity settings,
 * creator fields, flags, a nested MsgShareDetail, a group id, and image and detail URLs. Every
 * field has a getter/setter pair that passes values through unchanged. No count, flag or URL rule
 * is enforced here, so callers must keep these values consistent.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class YDMD_ZSCoupons extends Message {

	/**
	 * Id and couponsId are separate ints, and both read as 0 when missing from the JSON.
	 */
	@Expose
	private int Id;
	@Expose
	private String couponsName;
	@Expose
	private int couponsId;
	@Expose
	private int sellType;
	/**
	 * totalNum, workNum and receiveNum are independent ints. Nothing here checks that one stays
	 * within another.
	 */
	@Expose
	private int totalNum;
	@Expose
	private int workNum;
	/**
	 * validDateWay (an int) and validDateWay_ (a String) are separate fields. Setting one never
	 * updates the other, so a caller that changes one must change the other too if both are sent.
	 */
	@Expose
	private int validDateWay;
	@Expose
	private String validDateWay_;
	@Expose
	private String validDateValue;
	@Expose
	private int receiveNum;
	@Expose
	private String createrGH;
	@Expose
	private String createrXM;
	/**
	 * isCommit and isCommit_ follow the same int/String pairing, and nothing in this class links
	 * them.
	 */
	@Expose
	private int isCommit;
	@Expose
	private String isCommit_;
	@Expose
	private int isAllowReceive;
	/**
	 * This field is typed MsgShareDetail, not the MsgShareDetailV2 used by V_Videos, so the nested
	 * JSON must follow this class.
	 */
	@Expose
	private MsgShareDetail shareDetail;
	@Expose
	private int groupId;
	/**
	 * ImageUrl, DetailUrl, YdmdImageUrlList and YdmdDetailUrl are separate fields, and none is
	 * derived from another.
	 */
	@Expose
	private String ImageUrl;
	@Expose
	private String DetailUrl;

	/**
	 * Gson fills this from a JSON array of strings. It stays null when the key is absent.
	 */
	@Expose
	private List<String> YdmdImageUrlList;

	@Expose
	private String YdmdDetailUrl;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getCouponsName() {
		return couponsName;
	}

	public void setCouponsName(String couponsName) {
		this.couponsName = couponsName;
	}

	public int getCouponsId() {
		return couponsId;
	}

	public void setCouponsId(int couponsId) {
		this.couponsId = couponsId;
	}

	public int getSellType() {
		return sellType;
	}

	public void setSellType(int sellType) {
		this.sellType = sellType;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getWorkNum() {
		return workNum;
	}

	public void setWorkNum(int workNum) {
		this.workNum = workNum;
	}

	public int getValidDateWay() {
		return validDateWay;
	}

	public void setValidDateWay(int validDateWay) {
		this.validDateWay = validDateWay;
	}

	public String getValidDateWay_() {
		return validDateWay_;
	}

	public void setValidDateWay_(String validDateWay_) {
		this.validDateWay_ = validDateWay_;
	}

	public String getValidDateValue() {
		return validDateValue;
	}

	public void setValidDateValue(String validDateValue) {
		this.validDateValue = validDateValue;
	}

	public int getReceiveNum() {
		return receiveNum;
	}

	public void setReceiveNum(int receiveNum) {
		this.receiveNum = receiveNum;
	}

	public String getCreaterGH() {
		return createrGH;
	}

	public void setCreaterGH(String createrGH) {
		this.createrGH = createrGH;
	}

	public String getCreaterXM() {
		return createrXM;
	}

	public void setCreaterXM(String createrXM) {
		this.createrXM = createrXM;
	}

	public int getIsCommit() {
		return isCommit;
	}

	public void setIsCommit(int isCommit) {
		this.isCommit = isCommit;
	}

	public String getIsCommit_() {
		return isCommit_;
	}

	public void setIsCommit_(String isCommit_) {
		this.isCommit_ = isCommit_;
	}

	public int getIsAllowReceive() {
		return isAllowReceive;
	}

	public void setIsAllowReceive(int isAllowReceive) {
		this.isAllowReceive = isAllowReceive;
	}

	public MsgShareDetail getShareDetail() {
		return shareDetail;
	}

	public void setShareDetail(MsgShareDetail shareDetail) {
		this.shareDetail = shareDetail;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	/**
	 * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
	 * in this object.
	 */
	public List<String> getYdmdImageUrlList() {
		return YdmdImageUrlList;
	}

	public void setYdmdImageUrlList(List<String> ydmdImageUrlList) {
		YdmdImageUrlList = ydmdImageUrlList;
	}

	public String getDetailUrl() {
		return DetailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		DetailUrl = detailUrl;
	}

	public String getYdmdDetailUrl() {
		return YdmdDetailUrl;
	}

	public void setYdmdDetailUrl(String ydmdDetailUrl) {
		YdmdDetailUrl = ydmdDetailUrl;
	}

}
