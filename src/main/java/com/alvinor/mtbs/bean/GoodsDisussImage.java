/*
 * One review image, held both as a string and as a byte array.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class GoodsDisussImage extends Message {
	
	@Expose
	public Integer id;
	@Expose
	public Integer commentId;
	@Expose
	public String image;
	@Expose
	public byte[] imageByte;
	
}
