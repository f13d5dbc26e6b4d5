/*
 * Pairs a list of MemberCardBind entries with one BigDecimal amount behind private fields and
 * accessors; the list is null, not empty, when the JSON has no matching key.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.List;

public class Msg_MJT_MemberCard extends Message {
	@Expose
	private List<MemberCardBind> Msg_MJT_MemberCardBindList;
	@Expose
	private BigDecimal MaJin;/*码金*/
	
	public BigDecimal getMaJin() {
		return MaJin;
	}

	public void setMaJin(BigDecimal maJin) {
		MaJin = maJin;
	}

	public List<MemberCardBind> getMsg_MJT_MemberCardBindList() {
		return Msg_MJT_MemberCardBindList;
	}

	public void setMsg_MJT_MemberCardBindList(List<MemberCardBind> msg_MJT_MemberCardBindList) {
		Msg_MJT_MemberCardBindList = msg_MJT_MemberCardBindList;
	}

	
}
