/*
 * Data holder for one shop image entry: an image name, a link, a link state and the owning shop
 * id. MsgShopMenber carries a list of these, and Gson includes the @Expose fields when it is
 * configured to honour that annotation.
 */
package com.alvinor.mtbs.mystore.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class MsgShopFirstImage extends Message {
	private static final long serialVersionUID = 1L;
	@Expose
	private Integer Id;
	@Expose
	private String ImageNames;
	@Expose
	private String Shophref;
	@Expose
	private Integer HrefState;
	@Expose
	private Integer ShopId;

	public Integer getId() {
		return Id;
	}

	public void setId(Integer id) {
		Id = id;
	}

	public String getImageNames() {
		return ImageNames;
	}

	public void setImageNames(String imageNames) {
		ImageNames = imageNames;
	}

	public String getShophref() {
		return Shophref;
	}

	public void setShophref(String shophref) {
		Shophref = shophref;
	}

	public Integer getHrefState() {
		return HrefState;
	}

	public void setHrefState(Integer hrefState) {
		HrefState = hrefState;
	}

	public Integer getShopId() {
		return ShopId;
	}

	public void setShopId(Integer shopId) {
		ShopId = shopId;
	}
}
