/*
 * Gson-mapped address record holding recipient, phone, city, details, zip code and a default flag
 * in public fields that are read directly.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class Address extends Message {

	private static final long serialVersionUID = 1L;
	@Expose
	public String username;
	@Expose
	public String phone;
	@Expose
	public String city;
	@Expose
	public String address_details;
	@Expose
	public String zip_code;
	@Expose
	public boolean is_default;

}
