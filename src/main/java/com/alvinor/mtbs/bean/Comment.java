/*
 * Gson-mapped review with an Integer score, a name, a time kept as a string, text, goodsId, and a
 * commentImgList that Gson fills with nested GoodsDisussImage objects.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 评论实体
 */
public class Comment extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	public Integer score;    
    @Expose
	public String accountName;   
    @Expose
	public String createTime;   
    @Expose
	public String info;   	
    @Expose
	public String goodsId; 
    @Expose
	public List<GoodsDisussImage> commentImgList;
	 

}
