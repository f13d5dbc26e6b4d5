/*
 * One product review read from JSON: reviewer name, text, integer score, creation time as a string
 * and the attached images.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GoodsDiscussInfo extends Message {
	@Expose
	public String goodsId;
	@Expose
	public String accountName;
	@Expose
	public String info;
	@Expose
	public Integer score;
	@Expose
	public String createTime;
	@Expose
	public List<GoodsDisussImage> commentImgList;
	
	
}
