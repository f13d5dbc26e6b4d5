/*
 * Holds a contact entry: id, passport id, phone number and name, for Gson.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 客户通话信息
 * 
 */
public class MsgMenber extends Message {
	@Expose
	public Integer Id;
	@Expose
	public Integer PassPortId;
	@Expose
	public String PhoneNum;
	@Expose
	public String Name;
}
