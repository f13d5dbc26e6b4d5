/*
 * Carries one goods line of an order being commented on: item and option, image, name, old and
 * current price, quantity, plus the comment text and score.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MsgAddCommentItem implements Serializable {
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
	public String content;
	@Expose
	public Integer score;
	@Expose
	public String name;
	@Expose
	public double oldPrice;
	@Expose
	public double Price;
	@Expose
	public Integer GoodsNum;
	

	

}
