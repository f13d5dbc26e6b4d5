/*
 * A product category read from JSON that can hold child categories of the same type, forming a
 * tree, plus its ads. The accessors read and write the same public fields.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GoodsType extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	public Integer typeId;
	@Expose
	public String typeName;
	@Expose
	public String ImageUrl;
	/**
	 * Null when the JSON omits it, so a tree walk must stop on null as well as on an empty list.
	 */
	@Expose
	public List<GoodsType> Children;
	@Expose
	public List<AdsInPage> ChadsInPage;

	/**
	 * Returns the stored list itself, so changes to it alter this category.
	 */
	public List<GoodsType> getChildren() {
		return Children;
	}

	public void setChildren(List<GoodsType> children) {
		Children = children;
	}

	public Integer getTypeId() {
		return typeId;
	}

	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public List<AdsInPage> getChadsInPage() {
		return ChadsInPage;
	}

	public void setChadsInPage(List<AdsInPage> chadsInPage) {
		ChadsInPage = chadsInPage;
	}
}
