/*
 * Identifies a store by id, department code, Sn, dm and sortLetters, all public exposed fields.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class OutStoreInfo extends Message {

	/**
	 * The two ints default to 0 when absent from the JSON, which cannot be told apart from a real
	 * 0.
	 */
	@Expose
	public int StoreInfoId;
	@Expose
	public int depId;//门店码
	public int getStoreInfoId() {
		return StoreInfoId;
	}
	public void setStoreInfoId(int storeInfoId) {
		StoreInfoId = storeInfoId;
	}
	@Expose
	public String Sn;
	public String getSn() {
		return Sn;
	}
	public void setSn(String sn) {
		Sn = sn;
	}
	@Expose
	public String dm;
	public String getDm() {
		return dm;
	}
	public void setDm(String dm) {
		this.dm = dm;
	}
	@Expose
	public String sortLetters; //门店拼音 
	
	
	
	public int getDepId() {
		return depId;
	}
	public void setDepId(int depId) {
		this.depId = depId;
	}
}
