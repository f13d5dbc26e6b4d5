/*
 * Groups a list of MsgNewInforMess entries under a menu name; setMess keeps the given list
 * reference, so later changes to that list show through.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MsgNewInfor extends Message {
	@Expose
 private  List<MsgNewInforMess> mess;
	@Expose
	 private String memuName;

	public String getMemuName() {
		return memuName;
	}
	public void setMemuName(String memuName) {
		this.memuName = memuName;
	}
	public List<MsgNewInforMess> getMess() {
		return mess;
	}
	public void setMess(List<MsgNewInforMess> mess) {
		this.mess = mess;
	}
}
