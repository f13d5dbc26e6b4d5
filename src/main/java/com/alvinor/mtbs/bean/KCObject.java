/*
 * A course name and URL nested as CurrentClass in HrMenusInfo and HrMenusInfoV2; both are strings
 * read from JSON and stored unchecked.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**当前课程*/
public class KCObject extends Message {
	/***课程名称**/
	@Expose 
	private String KCName;
	/***课程URL**/
	@Expose 
	private String KCUrl;
	
	public String getKCName() {
		return KCName;
	}

	public void setKCName(String KCName) {
		this.KCName = KCName;
	}

	public String getKCUrl() {
		return KCUrl;
	}

	public void setKCUrl(String KCUrl) {
		this.KCUrl = KCUrl;
	}
	
}
