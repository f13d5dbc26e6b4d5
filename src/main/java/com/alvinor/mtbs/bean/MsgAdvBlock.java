/*
 * Describes one advertising block for a page: its title, background and title image, the goods it
 * lists, a link for the more button and an on/off flag. Fields are public and also have bean
 * accessors, so either path reads and writes the same value.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.mystore.bean.MsgShopButton;

import java.util.List;

/**
 * 首页 广告编辑
 *
 */
public class MsgAdvBlock extends Message {
	/**
	 * Id
	 */
	@Expose
	public Integer Id;
	/**
	 * 广告板块标题
	 */
	@Expose
	public String Title;

	/**
	 * 列表项的背景内容(颜色值和图片地址)
	 */
	@Expose
	public MsgShopButton Background;

	/**
	 * 广告商品列表
	 */
	@Expose
	public List<SaleInfo> AdvGoods;

	/**
	 * 标题栏图案
	 */
	@Expose
	public MsgShopButton TitleImage;

	/**
	 * 更多键对应的连接地址
	 */
	@Expose
	public String MoreLink;

	/**
	 * 启动或关闭模式
	 */
	@Expose
	public boolean IsOpen;



	public Integer getId() {
		return Id;
	}

	public void setId(Integer id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public MsgShopButton getBackground() {
		return Background;
	}

	public void setBackground(MsgShopButton background) {
		Background = background;
	}

	public List<SaleInfo> getAdvGoods() {
		return AdvGoods;
	}

	public void setAdvGoods(List<SaleInfo> advGoods) {
		AdvGoods = advGoods;
	}

	public MsgShopButton getTitleImage() {
		return TitleImage;
	}

	public void setTitleImage(MsgShopButton titleImage) {
		TitleImage = titleImage;
	}

	public String getMoreLink() {
		return MoreLink;
	}

	public void setMoreLink(String moreLink) {
		MoreLink = moreLink;
	}

	/**
	 * Named isIsOpen because the field itself is IsOpen; bean-based tools take the property name
	 * from this accessor, so renaming it changes that property.
	 */
	public boolean isIsOpen() {
		return IsOpen;
	}

	public void setIsOpen(boolean isOpen) {
		IsOpen = isOpen;
	}
}
