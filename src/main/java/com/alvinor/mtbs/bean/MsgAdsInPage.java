package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/***
 * 首页轮播图信息
 * 
 */
public class MsgAdsInPage extends Message {
	/**
	 * 广告物理编号
	 */
	@Expose
	public int Id;
	/**
	 * 广告图片地址
	 */
	@Expose
	public String img;

	/**
	 * 商家编号
	 */
	@Expose
	public int shopId;

	/**
	 * 广告排序
	 */
	@Expose
	public int sort;
	/**
	 * 微链接地址
	 */
	@Expose
	public String webLink;
	/**
	 * 应用软件内不同页面的链接
	 */
	@Expose
	public String appLink;

	/**
	 * 广告标题
	 */
	@Expose
	public String title;

	/**
	 * 广告分类（参考后台接口文档json 说明）
	 */
	@Expose
	public int type;
	/**
	 * 广告状态类别（1：有效 ；2：无效）
	 */
	@Expose
	public int state;
}
