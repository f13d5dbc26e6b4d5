/*
 * Carries a goods detail record as received from JSON: ids, flags, prices, stock, images, HTML
 * editor content, a sharing link and counts. Almost every value, including prices, counts and
 * yes/no flags, is a String, so callers must parse them before arithmetic or tests; only ischeck
 * is a boolean and orderCnt an Integer.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 商品详情
 * 
 */

public class MsgGoodsInfo extends Message {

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

	@Expose
	public String htmlEditorUrl;
	@Expose
	public Integer orderCnt;
}
