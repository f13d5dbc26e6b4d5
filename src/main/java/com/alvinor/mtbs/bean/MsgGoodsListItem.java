/*
 * Represents one goods line inside an order: item and option, image, name, old and current price
 * and their spread, quantity, stock, a purchase window with the current time, purchase limits, and
 * the line's comment flag, score and text.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

/**
 * 商品订单列表
 * 
 * 
 */
public class MsgGoodsListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	public Integer Id;
	@Expose
	public Integer GoodsId;
	@Expose
	public String GoodsOption;
	@Expose
	public String imgMain;
	@Expose
	public String name;
	@Expose
	public double oldPrice;
	@Expose
	public double Price;
	@Expose
	public double PriceSpread;
	@Expose
	public Integer GoodsNum;
	@Expose
	public boolean ischeck;
	@Expose
	public GoodsDiscussInfo discussInfo;
	@Expose
	public Integer StockNum;
	/**
	 * Date fields depend on the date format the Gson instance is set up with; text in another
	 * format makes deserialization throw.
	 */
	@Expose
	public Date startTime;
	@Expose
	public Date endTime;
	@Expose
	public Date nowDate;
	
	@Expose
	public Integer LimitNum;
	@Expose
	public Integer  BuyNums;

	@Expose
	public Integer  typeInfo;
	
	@Expose
	public boolean  IsComment;
	@Expose
	public Integer score;
	@Expose
	public String content;
	@Expose //订单项编号
	public Integer orderItemId;
	

}
