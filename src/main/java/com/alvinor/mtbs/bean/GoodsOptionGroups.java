/*
 * Same shape as GoodsOptionGroup but with lower-case keys and a Message base; FlashSale holds one.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GoodsOptionGroups extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	public String name;
	@Expose
	public List<String> values;
}
