package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * A graduate's diploma (Fy_School_Interface.IGraduate getGraduateMemberModel): the diploma text,
 * the graduate's name, ID card number, certificate number and photo.
 */
public class GraduateMsg extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	private String messages;
	@Expose
	private String userName;
	@Expose
	private String numberCode;
	@Expose
	private String code;
	@Expose
	private String hederImg;

	public String getMessages() {
		return messages;
	}

	public String getUserName() {
		return userName;
	}

	public String getNumberCode() {
		return numberCode;
	}

	public String getCode() {
		return code;
	}

	public String getHederImg() {
		return hederImg;
	}
}
