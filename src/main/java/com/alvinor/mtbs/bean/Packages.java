/*
 * Describes a package offer: title, a list of PackagesItem entries, stock and sold counts, type,
 * page and share links, prices, comment count and carousel images.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Packages extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	public String name;		//标题
	@Expose
	public List<PackagesItem> Items; //整容项目列表
	@Expose
	public Integer stockCnt;//库存数量
	@Expose
	public Integer sellCnt;	//已售数量
	@Expose
	public Integer type;  // 商品类型，0整容，1美容，2定制
	@Expose
	public String detailUrl; //跳转到h5页面
	@Expose
	public String shareUrl; //详情分享的URl
	/**
	 * Prices are primitive doubles, so they default to 0.0 when absent.
	 */
	@Expose
	public double price; // 套餐价
	@Expose
	public double priceOrg; // 原价
	@Expose
	public Integer DiscussCnt;  //评论数
	@Expose
	public List<String> imgShow; //轮播图
	
}
