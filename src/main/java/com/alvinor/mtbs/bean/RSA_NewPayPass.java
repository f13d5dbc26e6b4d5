/*
 * Exposes passportTyp, deviceid, password and accountMobile as public Gson fields.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class RSA_NewPayPass extends Message {
	@Expose
	public Integer passportTyp;
	@Expose
	public String deviceid;
	@Expose
	public String password;
	@Expose
	public String accountMobile;
}
