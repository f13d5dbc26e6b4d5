/*
 * Wraps one exposed matansalonScheme string behind a getter and setter; unlike most beans here, it
 * does not extend Message.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class ReceiverItem {

	@Expose
	private String matansalonScheme;

	public String getMatansalonScheme() {
		return matansalonScheme;
	}

	public void setMatansalonScheme(String matansalonScheme) {
		this.matansalonScheme = matansalonScheme;
	}
}
