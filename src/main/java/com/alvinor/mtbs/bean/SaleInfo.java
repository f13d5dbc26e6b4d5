package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * Sale listing entry. Prices are primitive doubles and read 0 when absent.
 */
public class SaleInfo extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	public String name;		//标题
	@Expose
	public Integer Id;		//销售id
	@Expose
	public Integer IsService; //是否有服务
	@Expose
	public Integer typeInfo; //销售分类
	@Expose
	public Integer GoodsId; //商品id
	/**
	 * Uses the same 0/1/2 codes as PackagesItem.SaleType.
	 */
	@Expose
	public Integer SaleType; // 0=整容，1=美容，2=定制
	@Expose
	public Integer SellNum;	//已售数量
	@Expose
	public double priceOrg; //原价
	@Expose
	public double price; //销售价格
	@Expose
	public String imgMain; //主图	
	@Expose
	public String GoodsMemo; //福利列表
	@Expose
	public String maYuanMemo; //推荐马猿
	@Expose
	public String saleRemark; //概要
	@Expose
	public String Distancts; //距离
}
