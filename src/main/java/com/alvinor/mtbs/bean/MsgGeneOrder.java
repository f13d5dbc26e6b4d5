/*
 * Request for generating an order: type, target id, item id and quantity, a remark, and a flag
 * that, per its note, asks for receipt printing.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 生成订单
 * 
 */
public class MsgGeneOrder extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	public Integer Typ;
	@Expose
	public Integer Id;
	@Expose
	public Integer ItemId;
	@Expose
	public boolean IsDistribution; //=true则代表请求小票打印
	@Expose
	public Integer ItemNum;
	@Expose
	public String Remark;
}
