/*
 * Holds a chain ID, a card number and a phone number as strings; the public fields and the
 * matching getters and setters read and write the same storage.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

// 订单购买时，选择，会账卡支付信息
public class MsgOrderPayByMenberCard extends Message {
	
	@Expose
	public String Conn;/*连锁ID*/
	@Expose
	public String CardNo;/*会员卡号*/
	@Expose
	public String PhoneNum;/*手机号码*/
	
	
	public String getConn() {
		return Conn;
	}
	public void setConn(String conn) {
		Conn = conn;
	}
	public String getCardNo() {
		return CardNo;
	}
	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}
	public String getPhoneNum() {
		return PhoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}
	

}
