package com.alvinor.mtbs.mystore.bean;

/**
 * 城市: 名称与拼音(按拼音首字母排序)
 */
public class City {
	private String name;
	private String pinyi;

	public City(String name, String pinyi) {
		this.name = name;
		this.pinyi = pinyi;
	}

	public String getName() {
		return name;
	}

	public String getPinyi() {
		return pinyi;
	}
}
