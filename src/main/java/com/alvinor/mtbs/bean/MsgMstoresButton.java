package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One button of the mine page (Matan.MobileStoreAbout_1 userList). parentType 81 puts it among
 * "my tools", 82 among the shop channels. A button made locally has a null id: the sign-out entry.
 */
public class MsgMstoresButton implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private Integer id;
	@Expose
	private String title;
	@Expose
	private String imageUrl;
	/**
	 * matansalon:// or http(s) link opened on a tap.
	 */
	@Expose
	private String clickUrl;
	/**
	 * Primitive, so a missing value reads as 0 and falls in neither group.
	 */
	@Expose
	private int parentType;

	public Integer getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public int getParentType() {
		return parentType;
	}

}
