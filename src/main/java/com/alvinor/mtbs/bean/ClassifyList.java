/*
 * Recursive Gson-mapped node: Children holds nested ClassifyList nodes and is null, not empty, for
 * a node whose JSON omits it.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 分类实体列表
 */
public class ClassifyList extends Message {
	private static final long serialVersionUID = 1L;		
	@Expose
	public Integer typeId;
	@Expose
	public String typeName;
	@Expose
	public List<ClassifyList> Children;

}
