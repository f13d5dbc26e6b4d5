/*
 * Maps one menu entry (Id, Title, Node, Code, Img, Redirect) to and from JSON through plain
 * accessor pairs with no logic.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class V_Menu extends Message {

	/**
	 * Id and Node are ints that read as 0 when missing, so a stored 0 cannot be told apart from an
	 * absent value.
	 */
	@Expose
	private int Id;
	@Expose
	private String Title;
	@Expose
	private int Node;
	@Expose
	private String Code;
	@Expose
	private String Img;
	@Expose
	private String Redirect;

	public String getRedirect() {
		return Redirect;
	}

	public void setRedirect(String redirect) {
		Redirect = redirect;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getNode() {
		return Node;
	}

	public void setNode(int node) {
		Node = node;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

}
