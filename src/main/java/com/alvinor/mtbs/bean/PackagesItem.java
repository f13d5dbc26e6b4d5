/*
 * One entry inside Packages.Items: goods id, title, category, main image, sale type and the two
 * prices.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class PackagesItem extends Message{
	private static final long serialVersionUID = 1L;
	@Expose
	public Integer GoodsId;   //商品ID
	@Expose
	public String name;		//标题
	@Expose
	public Integer typeInfo; //商品分类
	@Expose
	public String imgMain; //商品主图	
	@Expose
	public Integer SaleType; //销售方式，0整容，1美容，2定制	
	/**
	 * These are doubles, so missing prices read as 0.0.
	 */
	@Expose
	public double price; // 套餐价
	@Expose
	public double priceOrg; // 原价

}
