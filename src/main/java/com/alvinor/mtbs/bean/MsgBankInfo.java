/*
 * Holds one bank card record tied to a passport id. Fields are private, so code reads and writes
 * them only through the accessors, while Gson reaches them by reflection through @Expose.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/***
 * 银行卡
 * 
 * 
 */
public class MsgBankInfo extends Message {

	/**
	 * Id and PassPortId are Integer, so a value absent from the JSON leaves them null, and
	 * unboxing them without a check throws.
	 */
	@Expose
	private Integer Id;
	@Expose
	private String BankName;
	@Expose
	private String BankCard;
	@Expose
	private String BankUser;
	@Expose
	private String BankNo;
	@Expose
	private Integer PassPortId;

	public Integer getId() {
		return Id;
	}

	public void setId(Integer id) {
		Id = id;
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

	public String getBankUser() {
		return BankUser;
	}

	public void setBankUser(String bankUser) {
		BankUser = bankUser;
	}

	public String getBankNo() {
		return BankNo;
	}

	public void setBankNo(String bankNo) {
		BankNo = bankNo;
	}

	public Integer getPassPortId() {
		return PassPortId;
	}

	public void setPassPortId(Integer passPortId) {
		PassPortId = passPortId;
	}

}
