/*
 * Carries one flash-sale product received as JSON and inherits the generic envelope from Message.
 * Every field is public and marked @Expose so that Gson can map it.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.List;

public class FlashSale extends Message {
	
	
	private static final long serialVersionUID = 1L;
	
	@Expose
	public String name;
	@Expose
	public List<String> imgShow;
	@Expose
	public BigDecimal price;
	@Expose
	public String detailUrl;
	@Expose
	public String shareUrl;
	@Expose
	public GoodsPropertys goodsPropertys;
	@Expose
	public Integer discussCnt;
	@Expose
	public GoodsOptionGroups goodsOptionGroups;
	@Expose
	public Integer type;
	@Expose
	public String startTime;
	@Expose
	public String endTime;
	@Expose
	public Integer sellCnt;
	@Expose
	public Integer stockCnt;
	@Expose
	public BigDecimal priceOrg;
}
