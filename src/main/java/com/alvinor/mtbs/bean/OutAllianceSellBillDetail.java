/*
 * Holds one line of a sales bill: chain code, bill number, item name, price, quantity and amount
 * actually paid, all private behind getters and setters.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class OutAllianceSellBillDetail extends Message {
	@Expose
	private String ConnCode;/*连锁编码*/
	@Expose
	private String SellBillSn;/*销售单号*/
	@Expose
	private String SellResName;/*销售商品名称*/
	@Expose
	private BigDecimal Price;/*商品价格*/
	/**
	 * Qty is a BigDecimal, so a fractional quantity such as 1.5 keeps its exact value; nothing
	 * here checks ActPayMoney against Price times Qty, e.g. 2.00 × 1.5 = 3.000 is left to the
	 * caller.
	 */
	@Expose
	private BigDecimal Qty;/*订购数量*/
	@Expose
	private BigDecimal ActPayMoney;/*实付金额*/
	
	
	
	
	public String getConnCode() {
		return ConnCode;
	}
	public void setConnCode(String connCode) {
		ConnCode = connCode;
	}
	public String getSellBillSn() {
		return SellBillSn;
	}
	public void setSellBillSn(String sellBillSn) {
		SellBillSn = sellBillSn;
	}
	public String getSellResName() {
		return SellResName;
	}
	public void setSellResName(String sellResName) {
		SellResName = sellResName;
	}
	public BigDecimal getPrice() {
		return Price;
	}
	public void setPrice(BigDecimal price) {
		Price = price;
	}
	public BigDecimal getQty() {
		return Qty;
	}
	public void setQty(BigDecimal qty) {
		Qty = qty;
	}
	public BigDecimal getActPayMoney() {
		return ActPayMoney;
	}
	public void setActPayMoney(BigDecimal actPayMoney) {
		ActPayMoney = actPayMoney;
	}
	

}
