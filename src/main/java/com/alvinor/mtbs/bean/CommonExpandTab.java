package com.alvinor.mtbs.bean;

import java.util.List;

/**
 * 下拉筛选的一栏: 各项的编号与名称, 两表下标一一对应
 */
public class CommonExpandTab {
	private List<String> typeCode;
	private List<String> typeName;

	public CommonExpandTab(List<String> typeCode, List<String> typeName) {
		this.typeCode = typeCode;
		this.typeName = typeName;
	}

	public List<String> getTypeCode() {
		return typeCode;
	}

	public List<String> getTypeName() {
		return typeName;
	}
}
