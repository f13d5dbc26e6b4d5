/*
 * Holds a user's Role and IsInSilence values. Unlike the other beans it does not extend Message,
 * and its boxed types let both values stay null when absent.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class UserOfRoom {

	@Expose
	private Integer Role;
	@Expose
	private Boolean IsInSilence;

	public Integer getRole() {
		return Role;
	}

	public void setRole(Integer role) {
		Role = role;
	}

	public Boolean getIsInSilence() {
		return IsInSilence;
	}

	public void setIsInSilence(Boolean isInSilence) {
		IsInSilence = isInSilence;
	}

}
