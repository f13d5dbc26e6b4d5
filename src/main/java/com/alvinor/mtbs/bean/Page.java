/*
 * Generic page of E items with page number, page count and record count; it does not extend
 * Message.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Page<E> {
	@Expose
	public Integer PageNo;
	@Expose
	public Integer PageCnt;
	@Expose
	public Integer RecNum;
	@Expose
	public List<E> List;
}
