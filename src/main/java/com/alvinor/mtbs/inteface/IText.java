/*
 * A contract for producing a name from a new name and an assigned name.
 */
package com.alvinor.mtbs.inteface;

public interface IText {
	/**
	 * 获取一个新的name
	 */
	String name(String newName, String assignName);
}
