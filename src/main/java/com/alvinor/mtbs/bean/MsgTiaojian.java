/*
 * Groups three lists of MsgXianshi entries under the keys account, xianshi and times; Gson builds
 * an ArrayList for each List field present in the JSON and leaves absent ones null, so check for
 * null before iterating.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MsgTiaojian extends Message{
	
	@Expose
	private List<MsgXianshi> account;
	@Expose
	private List<MsgXianshi> xianshi;
	@Expose
	private List<MsgXianshi> times;

	public List<MsgXianshi> getAccount() {
		return account;
	}
	public void setAccount(List<MsgXianshi> account) {
		this.account = account;
	}
	public List<MsgXianshi> getXianshi() {
		return xianshi;
	}
	public void setXianshi(List<MsgXianshi> xianshi) {
		this.xianshi = xianshi;
	}
	public List<MsgXianshi> getTimes() {
		return times;
	}
	public void setTimes(List<MsgXianshi> times) {
		this.times = times;
	}

}
