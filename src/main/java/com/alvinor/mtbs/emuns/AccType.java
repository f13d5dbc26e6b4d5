/*
 * Pairs each account type with a display name and a numeric code. getEnumNameByIndex scans all
 * constants and returns null for an unknown code. The setters change the constant itself, which is
 * shared across the whole process.
 */
package com.alvinor.mtbs.emuns;

public enum AccType {
	YUE("余额", 4), 
	MAJIN("马金", 5), 
	JIANGJIN("奖金",2),
	TONGDUIBI("通兑币",50),
	ZHANLUEXUEXIJIN("战略学习金账户", 57),
	XINGQUANXUEXIJIN("星全学习金账户",32),
	XUEXIAOYUCUNKUAN("学校预存款",35);

	private String name;
	private int index;

	// 构造方法
	private AccType(String name, int index) {
		this.name = name;
		this.index = index;
	}
	// 普通方法
	public static String getEnumNameByIndex(int index) {
		for (AccType sexEnum : AccType.values()) {
			if (index == sexEnum.getIndex()) {
				return sexEnum.getName();
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
