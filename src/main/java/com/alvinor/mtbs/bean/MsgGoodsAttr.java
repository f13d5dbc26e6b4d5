/*
 * Holds one goods attribute with a parent id in Pid, so attributes can be linked into a tree, plus
 * a remark; the accessors wrap public fields.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 
 * 商品属性
 *
 */
public class MsgGoodsAttr extends Message {
	/**
	 * 属性物理编号
	 */
	@Expose
	public Integer Id;
	/**
	 * 属性名
	 */
	@Expose
	public String AttrName;

	/**
	 * 父节点
	 */
	@Expose
	public Integer Pid;
	/**
	 * 备注
	 */
	@Expose
	public String Remark;

	public Integer getId() {
		return Id;
	}

	public void setId(Integer id) {
		Id = id;
	}

	public String getAttrName() {
		return AttrName;
	}

	public void setAttrName(String attrName) {
		AttrName = attrName;
	}

	/**
	 * Pid may be null when it is absent from the JSON; check it before unboxing.
	 */
	public Integer getPid() {
		return Pid;
	}

	public void setPid(Integer pid) {
		Pid = pid;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

}
