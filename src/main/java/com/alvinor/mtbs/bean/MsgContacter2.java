package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * A phone-book contact offered for an invitation text: name and number, with sortLetters holding
 * the letter the list groups it under.
 */
public class MsgContacter2 extends Message {
	private static final long serialVersionUID = 1L;
	//联系人名字
	@Expose
	private String Name;
	//电话号码
	@Expose
	private String Phone;
	//拼音字母
	@Expose
	public String sortLetters;

	public String getName() {
		return Name;
	}

	public String getPhone() {
		return Phone;
	}
}
