package com.alvinor.mtbs.bean;

/**
 * One picture of a picture grid: its path (a file or a web address) and a caption.
 */
public class CommonImageView {

	private String path;
	private String name;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
