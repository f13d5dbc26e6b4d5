/*
 * Shop record read from JSON; the base activity's getShopInfo parses it from the "shopInfo"
 * preference into the shared static field. It nests a list of MsgShopFirstImage entries and a
 * MsgShareDetail, and only fields marked @Expose take part when Gson honours that annotation. The
 * boxed Integer, String and BigDecimal fields stay null when their key is absent. Latitude and
 * Longitude are primitive doubles, so a missing value reads as 0.0 and cannot be told apart from a
 * real zero. Every accessor stores or returns the reference as is, with no copying.
 */
package com.alvinor.mtbs.mystore.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgShareDetail;

import java.math.BigDecimal;
import java.util.List;

public class MsgShopMenber extends Message {

	/**
	 * 企业实体
	 */
	@Expose
	private Integer Id;
	@Expose
	private Integer PassPortId;
	@Expose
	private String CompanyName;
	@Expose
	private String ShopName;
	@Expose
	private Integer ShopTypeId;
	@Expose
	private Integer ShopClassId;
	@Expose
	private String BusinesImage;
	@Expose
	private String ShopAddress;
	@Expose
	private String ButtonImage;
	@Expose
	private String Reamrk;
	@Expose
	private String Reamrk2;
	@Expose
	private Integer Level;
	@Expose
	private Integer Sort1;
	@Expose
	private Integer Sort2;
	@Expose
	private Integer Sort3;
	@Expose
	private String PathFile;
	@Expose
	private Integer IsShow;
	@Expose
	private String PhoneNumber;
	@Expose
	private String ShopType;
	@Expose
	private String ShopClass;
	/**
	 * Kept as a String, so whatever text the JSON holds is returned unchanged, with no number
	 * parsing.
	 */
	@Expose
	private String Distance;
	/**
	 * BigDecimal keeps the decimal amount exact rather than rounding it as a double would.
	 */
	@Expose
	private BigDecimal PerCapita;
	/**
	 * Its lowercase first letter differs from its capitalised siblings, so under Gson's default
	 * naming its JSON key differs in case from theirs.
	 */
	@Expose
	private List<MsgShopFirstImage> shopFirstImageList;
	@Expose
	private MsgShareDetail shareDetail;
	/**
	 * Primitive fields default to 0.0 when the JSON omits them.
	 */
	@Expose
	private double Latitude;
	@Expose
	private double Longitude;

	public Integer getId() {
		return Id;
	}

	public void setId(Integer id) {
		Id = id;
	}

	public Integer getPassPortId() {
		return PassPortId;
	}

	public void setPassPortId(Integer passPortId) {
		PassPortId = passPortId;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public Integer getLevel() {
		return Level;
	}

	public void setLevel(Integer level) {
		Level = level;
	}

	public Integer getSort1() {
		return Sort1;
	}

	public void setSort1(Integer sort1) {
		Sort1 = sort1;
	}

	public Integer getSort2() {
		return Sort2;
	}

	public void setSort2(Integer sort2) {
		Sort2 = sort2;
	}

	public Integer getSort3() {
		return Sort3;
	}

	public void setSort3(Integer sort3) {
		Sort3 = sort3;
	}

	public String getPathFile() {
		return PathFile;
	}

	public void setPathFile(String pathFile) {
		PathFile = pathFile;
	}

	public Integer getIsShow() {
		return IsShow;
	}

	public void setIsShow(Integer isShow) {
		IsShow = isShow;
	}

	public String getBusinesImage() {
		return BusinesImage;
	}

	public void setBusinesImage(String businesImage) {
		BusinesImage = businesImage;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getButtonImage() {
		return ButtonImage;
	}

	public void setButtonImage(String buttonImage) {
		ButtonImage = buttonImage;
	}

	public String getShopAddress() {
		return ShopAddress;
	}

	public void setShopAddress(String shopAddress) {
		ShopAddress = shopAddress;
	}

	public String getReamrk() {
		return Reamrk;
	}

	public void setReamrk(String reamrk) {
		Reamrk = reamrk;
	}

	public String getReamrk2() {
		return Reamrk2;
	}

	public void setReamrk2(String reamrk2) {
		Reamrk2 = reamrk2;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	/**
	 * Null when the JSON has no value for it.
	 */
	public BigDecimal getPerCapita() {
		return PerCapita;
	}

	public void setPerCapita(BigDecimal perCapita) {
		PerCapita = perCapita;
	}

	public Integer getShopTypeId() {
		return ShopTypeId;
	}

	public void setShopTypeId(Integer shopTypeId) {
		ShopTypeId = shopTypeId;
	}

	public Integer getShopClassId() {
		return ShopClassId;
	}

	public void setShopClassId(Integer shopClassId) {
		ShopClassId = shopClassId;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public String getShopType() {
		return ShopType;
	}

	public void setShopType(String shopType) {
		ShopType = shopType;
	}

	public String getShopClass() {
		return ShopClass;
	}

	public void setShopClass(String shopClass) {
		ShopClass = shopClass;
	}

	/**
	 * Returns the stored list itself, or null when none was parsed or set, so callers should check
	 * before iterating.
	 */
	public List<MsgShopFirstImage> getShopFirstImageList() {
		return shopFirstImageList;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through this object.
	 */
	public void setShopFirstImageList(List<MsgShopFirstImage> shopFirstImageList) {
		this.shopFirstImageList = shopFirstImageList;
	}

	public MsgShareDetail getShareDetail() {
		return shareDetail;
	}

	public void setShareDetail(MsgShareDetail shareDetail) {
		this.shareDetail = shareDetail;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
}
