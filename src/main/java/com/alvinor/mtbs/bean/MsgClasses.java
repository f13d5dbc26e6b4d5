/*
 * Holds a category with its id, name and a sort-letters string, with accessors over public fields.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class MsgClasses extends Message {
	@Expose
	public Integer Id;
	@Expose
	public String Classes; // 分类名称
	@Expose
	public String SortLetters;
	/**
	 * Accessors and the public fields share the same storage, so a value set one way is seen the
	 * other way.
	 */
	public Integer getId() {
		return Id;
	}
	public void setId(Integer id) {
		Id = id;
	}
	public String getClasses() {
		return Classes;
	}
	public void setClasses(String classes) {
		Classes = classes;
	}
	public String getSortLetters() {
		return SortLetters;
	}
	public void setSortLetters(String sortLetters) {
		SortLetters = sortLetters;
	}
	
	

}
