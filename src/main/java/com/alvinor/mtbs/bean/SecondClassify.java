package com.alvinor.mtbs.bean;

/**
 * A second-level category shown under the chosen first-level one: its id, name and picture.
 */
public class SecondClassify {

	private Integer secondClassifyId;
	private String name;
	private String imgUrl;

	public Integer getSecondClassifyId() {
		return secondClassifyId;
	}

	public void setSecondClassifyId(Integer secondClassifyId) {
		this.secondClassifyId = secondClassifyId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
