/*
 * Gson-mapped record with public id, goods_name and goodnumber string fields, which are read and
 * written directly.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 商品信息
 */
public class CheckGoodsInfo extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	public String id;
	@Expose
	public String goods_name;
	@Expose
	public String goodnumber;
	
}
