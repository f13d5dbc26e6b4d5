package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * Payload keyed by user id, with an optional time string.
 */
public class QRCodeBean extends Message {

	@Expose
	private String numUserId;
	@Expose
	private String strTime;
	
	/**
	 * @param numUserId
	 * @param strTime
	 */
	public QRCodeBean(String numUserId, String strTime) {
		super();
		this.numUserId = numUserId;
		this.strTime = strTime;
	}
	/**
	 * Leaves strTime null.
	 */
	public QRCodeBean(String numUserId){
		super();
		this.numUserId = numUserId;
	}
	/**
	 * @return the numUserId
	 */
	public String getNumUserId() {
		return numUserId;
	}
	/**
	 * @param numUserId the numUserId to set
	 */
	public void setNumUserId(String numUserId) {
		this.numUserId = numUserId;
	}
	/**
	 * @return the strTime
	 */
	public String getstrTime() {
		// The lowercase "s" in the accessor name is kept as is for callers.
		return strTime;
	}
	/**
	 * @param strTime the strTime to set
	 */
	public void setstrTime(String strTime) {
		this.strTime = strTime;
	}
	
}
