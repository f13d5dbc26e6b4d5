package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The staff member signed in to the cashier (IOutUser GetObjectByLxdh), kept as JSON under
 * "billinguser". The server record is the same one UserEntity reads; conn is the link code the
 * user typed at sign-in and storesn the shop chosen afterwards.
 */
public class BillingUserEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String conn;             //连接码
	@Expose
	private String gh;               //用户工号
	@Expose
	private String xm;               //员工姓名
	@Expose
	private String storesn;          //门店编号
	/**
	 * Being an int, a missing value reads as 0.
	 */
	@Expose
	private int roleType;            //会员身份

	public String getConn() {
		return conn;
	}

	public void setConn(String conn) {
		this.conn = conn;
	}

	public String getGh() {
		return gh;
	}

	public String getXm() {
		return xm;
	}

	public String getStoresn() {
		return storesn;
	}

	public void setStoresn(String storesn) {
		this.storesn = storesn;
	}

	public int getRoleType() {
		return roleType;
	}

}
