/*
 * Holds an icon's id, name, image url and click target for Gson.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class MsgIco extends Message {
	@Expose
	public int id;
	@Expose
	public String icoName;
	@Expose
	public String imageUrl;
	@Expose
	public String clickUrl;

}
