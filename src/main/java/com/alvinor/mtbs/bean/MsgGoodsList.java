/*
 * Carries one goods entry in a listing, with the same fields as MsgGoodsInfo except that orderCnt
 * is a String here rather than an Integer. Apart from ischeck, every value, prices and counts
 * included, is held as a String and must be parsed before arithmetic.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 商品列表
 * 
 */

public class MsgGoodsList extends Message {

	private static final long serialVersionUID = 1L;
	@Expose
	public String activityId;
	@Expose
	public String isFavorites;
	@Expose
	public String isEnable;
	@Expose
	public String sellCnt;
	@Expose
	public String imgDesc;
	@Expose
	public String isHot;
	@Expose
	public String isNew;
	@Expose
	public String minPrice;
	@Expose
	public String maxPrice;
	@Expose
	public String id;
	@Expose
	public String imgShow;
	@Expose
	public String name;
	@Expose
	public String activityName;
	@Expose
	public boolean ischeck;
	@Expose
	public String proDetailId;
	@Expose
	public String money;
	@Expose
	public String stockCnt;
	@Expose
	public String minPriceOld;
	@Expose
	public String maxPriceOld;
	@Expose
	public String moneyActivity;
	@Expose
	public String htmlEditorImgs;
	@Expose
	public String info;
	@Expose
	public String imgMain;
	@Expose
	public String status;
	@Expose
	public String shareUrl;
	@Expose
	public String typeInfo;
	@Expose
	public String propertys;
	@Expose
	public String discussCnt;
	@Expose
	public String ProDetailValue;
	/**
	 * orderCnt stays a String, so code that copies values between this class and MsgGoodsInfo must
	 * convert it.
	 */
	@Expose
	public String orderCnt;
	@Expose
	public String htmlEditorUrl;
}
