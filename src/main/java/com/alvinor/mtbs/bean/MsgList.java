/*
 * Holds one message in a list: id, title, content, send time and group as strings, an icon url,
 * the owner passport id and a type code.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 消息列表
 * 
 */
public class MsgList extends Message {
	private static final long serialVersionUID = -1686633093066936113L;
	@Expose
	public Integer Id;
	@Expose
	public String Title;
	@Expose
	public String Content;
	@Expose
	public String SendTime;
	@Expose
	public String Group;
	@Expose
	public String IconUrl;
	@Expose
	public Integer PassportId;
	@Expose
	public Integer Typ;
}
