/*
 * Lower-case counterpart of GoodsProperty used by FlashSale, with a BigDecimal price, a string
 * stock and a single GoodsOptions instead of a list.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class GoodsPropertys extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	public Integer propId;
	@Expose
	public BigDecimal price;
	@Expose
	public String stock;
	@Expose
	public GoodsOptions goodsOptions;
}
