/*
 * Carries one bank account record: a PassPortId, bank name, card number, time, note, balance,
 * province and city, each field public and also wrapped by a getter and setter. Gson fills the
 * fields themselves and never calls the setters, so logic added to a setter would not run for
 * objects built from JSON.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class MsgPaypalAccount extends Message {
	@Expose
	public Integer Id;    
	@Expose
	public Integer PassPortId;   
	@Expose
	public String BankName;   
	@Expose
	public String BankCard;/*银行卡号*/   
	@Expose
	public String CurrentTime;/*当前时间*/   
	@Expose
	public String BankMessage;/*备注信息*/   
	/**
	 * Stat is a primitive boolean, so a reply without it reads as false, the same as an explicit
	 * false; isStat follows the JavaBean naming for boolean getters.
	 */
	@Expose
	public boolean Stat;  
	@Expose
	public BigDecimal MemberAmout;/*账户余额*/   
	@Expose
	public String Provincy;/*省*/   
	@Expose
	public String City;/*市*/
	
	public Integer getId() {
		return Id;
	}
	public void setId(Integer id) {
		Id = id;
	}
	public Integer getPassPortId() {
		return PassPortId;
	}
	public void setPassPortId(Integer passPortId) {
		PassPortId = passPortId;
	}
	public String getBankName() {
		return BankName;
	}
	public void setBankName(String bankName) {
		BankName = bankName;
	}
	public String getBankCard() {
		return BankCard;
	}
	public void setBankCard(String bankCard) {
		BankCard = bankCard;
	}
	public String getCurrentTime() {
		return CurrentTime;
	}
	public void setCurrentTime(String currentTime) {
		CurrentTime = currentTime;
	}
	public String getBankMessage() {
		return BankMessage;
	}
	public void setBankMessage(String bankMessage) {
		BankMessage = bankMessage;
	}
	public boolean isStat() {
		return Stat;
	}
	public void setStat(boolean stat) {
		Stat = stat;
	}
	public BigDecimal getMemberAmout() {
		return MemberAmout;
	}
	public void setMemberAmout(BigDecimal memberAmout) {
		MemberAmout = memberAmout;
	}
	public String getProvincy() {
		return Provincy;
	}
	public void setProvincy(String provincy) {
		Provincy = provincy;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	
}
