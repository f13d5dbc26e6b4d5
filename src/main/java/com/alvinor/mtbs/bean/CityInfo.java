/*
 * Gson-mapped record whose four public string fields are read directly; the ids are kept as
 * strings, not numbers.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class CityInfo extends Message{

	/*      Id			: 城市id
	Name		: 城市名称
	Code		: 首字母编码
	Pid			: 所属省级id*/

	private static final long serialVersionUID = 1L;
	@Expose
	public String Id;
	@Expose
	public String Name;
	@Expose
	public String Code;
	@Expose
	public String Pid;
	
}
