/*
 * Two-method contract that lets a caller show or hide an implementing view.
 */
package com.alvinor.mtbs.controller.expandtabview;

public interface ViewBaseAction {

	public abstract void show();
	public abstract void hide();
}
