/*
 * Carries one consumption record (store code and name, date, service name and amount) as exposed
 * Gson fields on a Message subclass.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class OutConsumption extends Message {

	@Expose
	public String StoreSn;//门店编码
	@Expose
	public String StoreName;//门店名称
	@Expose
	public String RiQi;//日期（年月日）
	@Expose
	public String ServiceName;//服务名称
	/**
	 * The amount is kept as a String, so totals need parsing first; the fields are public, so they
	 * can be set without the setters below.
	 */
	@Expose
	public String ServiceAmt;//服务金额
	
	public String getStoreSn() {
		return StoreSn;
	}
	public void setStoreSn(String storeSn) {
		StoreSn = storeSn;
	}
	public String getStoreName() {
		return StoreName;
	}
	public void setStoreName(String storeName) {
		StoreName = storeName;
	}
	public String getRiQi() {
		return RiQi;
	}
	public void setRiQi(String riQi) {
		RiQi = riQi;
	}
	public String getServiceName() {
		return ServiceName;
	}
	public void setServiceName(String serviceName) {
		ServiceName = serviceName;
	}
	public String getServiceAmt() {
		return ServiceAmt;
	}
	public void setServiceAmt(String serviceAmt) {
		ServiceAmt = serviceAmt;
	}
	
}
