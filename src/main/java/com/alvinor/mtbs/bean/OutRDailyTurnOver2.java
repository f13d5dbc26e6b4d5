/*
 * Same shape as OutRDailyTurnOver1 (date, store code and name), but keeps its List4Phone rows in
 * listRDailyTurnOver2.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OutRDailyTurnOver2 extends Message {

	
	@Expose
	private String riQi;//日期
	@Expose
	private String storeSn;//店编码
	@Expose
	private String storeName;//店
	/**
	 * The list is public, so it can be read directly as well as through its getter.
	 */
	@Expose
	public List<List4Phone> listRDailyTurnOver2;
	
	
	public String getRiQi() {
		return riQi;
	}
	public void setRiQi(String riQi) {
		this.riQi = riQi;
	}
	public String getStoreSn() {
		return storeSn;
	}
	public void setStoreSn(String storeSn) {
		this.storeSn = storeSn;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public List<List4Phone> getListRDailyTurnOver2() {
		return listRDailyTurnOver2;
	}
	public void setListRDailyTurnOver2(List<List4Phone> listRDailyTurnOver2) {
		this.listRDailyTurnOver2 = listRDailyTurnOver2;
	}
	/**
	 * Always returns null; callers needing rows use getListRDailyTurnOver2.
	 */
	public List<List4Phone> getListSellPref() {
		return null;
	}
}
