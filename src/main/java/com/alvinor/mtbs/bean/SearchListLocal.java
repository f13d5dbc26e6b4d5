package com.alvinor.mtbs.bean;

/**
 * 本地搜索历史(search_table 的一行)
 */
public class SearchListLocal {
	private int id;
	private String name;
	private long time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
