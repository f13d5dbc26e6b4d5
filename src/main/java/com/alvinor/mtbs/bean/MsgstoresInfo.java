package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A shop the user may sign in to (Matan.MobileStoreAbout_1 storesInfo), kept as JSON under
 * "shopInfo" once chosen. sortLetters is set locally from the name's first letter for the index.
 */
public class MsgstoresInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private Integer storesId;
	@Expose
	private String storesName;
	/**
	 * Upper-case first letter of the name, or "#"; not sent by the server.
	 */
	private String sortLetters;

	public Integer getStoresId() {
		return storesId;
	}

	public void setStoresId(Integer storesId) {
		this.storesId = storesId;
	}

	public String getStoresName() {
		return storesName;
	}

	public void setStoresName(String storesName) {
		this.storesName = storesName;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

}
