/*
 * Holds a store's daily turnover for one date: store code, name and date as private fields plus a
 * public list of List4Phone rows.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OutRDailyTurnOver1 extends Message {

	
	@Expose
	private String riQi;//日期
	@Expose
	private String storeSn;//店编码
	@Expose
	private String storeName;//店
	@Expose
	public List<List4Phone> DailyTotal;//当日合计 
	
	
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
	public List<List4Phone> getDailyTotal() {
		return DailyTotal;
	}
	public void setDailyTotal(List<List4Phone> dailyTotal) {
		DailyTotal = dailyTotal;
	}
	/**
	 * Always returns null here; the rows are under getDailyTotal, unlike OutSellPrefDetail, where
	 * this name returns a real list.
	 */
	public List<List4Phone> getListSellPref() {
		return null;
	}


}
