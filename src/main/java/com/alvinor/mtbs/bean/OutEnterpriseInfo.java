/*
 * Exposes a unit's name, contact number and sortLetters as public Gson fields.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class OutEnterpriseInfo extends Message {

	@Expose
	public String EnterpriseName;//单位名称
	@Expose
	public String ConnCode;//联系号码
	@Expose
	public String sortLetters;
}
