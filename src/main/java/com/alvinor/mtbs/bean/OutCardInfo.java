/*
 * Holds one member card's details as exposed Gson fields on a Message subclass: identity and
 * contact data, card number, creating store and user, stored-value and voucher balances, and link
 * strings for recharge, consumption, stored-card and gift details. Every field is a wrapper type
 * or String, so any value missing from the source stays null rather than zero or false. The only
 * accessor with logic is getIsChecked, which shares its field with the plain getChecked/setChecked
 * pair.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class OutCardInfo extends Message {

	@Expose
	private Integer BizType;//1:注册 2：售中记录时注册 3：售前记录
	
	public Integer getBizType() {
		return BizType;
	}
	public void setBizType(Integer bizType) {
		BizType = bizType;
	}
	@Expose
	private Boolean IsChecked;
	
	
	/**
	 * Returns the raw field, so it can be null; getIsChecked reads the same field but never
	 * returns null.
	 */
	public Boolean getChecked() {
		return IsChecked;
	}
	public void setChecked(Boolean checked) {
		IsChecked = checked;
	}
	@Expose
	private String PhoneNum;
	
	public String getPhoneNum() {
		return PhoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}
	
	@Expose
	private String MTPhoneNum;
	
	public String getMTPhoneNum() {
		return MTPhoneNum;
	}
	public void setMTPhoneNum(String mTPhoneNum) {
		MTPhoneNum = mTPhoneNum;
	}
	
	/**
	 * Holds the code as text, e.g. "3", unlike the Integer BizType, so compare it as a string.
	 */
	@Expose
	private String BizType_;//会员状态:  3=售前登记会员 2=可开卡操作 1有效
	
	public String getBizType_() {
		return BizType_;
	}
	public void setBizType_(String bizType_) {
		BizType_ = bizType_;
	}
	@Expose
	private String IDCardNum;//身份证号
	
	public String getIDCardNum() {
		return IDCardNum;
	}
	public void setIDCardNum(String iDCardNum) {
		IDCardNum = iDCardNum;
	}
	@Expose
	private String CreateStore;//入库门店
	
	public String getCreateStore() {
		return CreateStore;
	}
	public void setCreateStore(String createStore) {
		CreateStore = createStore;
	}
	
	@Expose
	private String CreatUser;//建卡人
	
	public String getCreatUser() {
		return CreatUser;
	}
	public void setCreatUser(String creatUser) {
		CreatUser = creatUser;
	}
	@Expose
	private Integer PassPort;//护照
	
	public Integer getPassPort() {
		return PassPort;
	}
	public void setPassPort(Integer passPort) {
		PassPort = passPort;
	}
	@Expose
	private String Memo;//备注
	
	public String getMemo() {
		return Memo;
	}
	public void setMemo(String memo) {
		Memo = memo;
	}
	
	@Expose
	private Integer Status;//状态
	public Integer getStatus() {
		return Status;
	}
	public void setStatus(Integer status) {
		Status = status;
	}
	
	@Expose
	private Integer Sex;//性别

	public Integer getSex() {
		return Sex;
	}
	public void setSex(Integer sex) {
		Sex = sex;
	}
	
	@Expose
	private String Birthday;//生日
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	
	/**
	 * Both balances are BigDecimal and may be null when absent, so check them before arithmetic
	 * such as StoredValue.add(VoucherValue).
	 */
	@Expose
	private BigDecimal StoredValue;//可用余额（储值卡）
	public BigDecimal getStoredValue() {
		return StoredValue;
	}
	public void setStoredValue(BigDecimal storedValue) {
		StoredValue = storedValue;
	}
	
	
	@Expose
	private BigDecimal VoucherValue;//代金券余额（代金券）

	public BigDecimal getVoucherValue() {
		return VoucherValue;
	}
	public void setVoucherValue(BigDecimal voucherValue) {
		VoucherValue = voucherValue;
	}
	@Expose
	private String ClickUrl_CZMX;//查看充值明细点击链接

	public String getClickUrl_CZMX() {
		return ClickUrl_CZMX;
	}
	public void setClickUrl_CZMX(String clickUrl_CZMX) {
		ClickUrl_CZMX = clickUrl_CZMX;
	}

	
	
	@Expose
	private String ClickUrl_XFMX;//查看消费明细点击链接
	public String getClickUrl_XFMX() {
		return ClickUrl_XFMX;
	}
	public void setClickUrl_XFMX(String clickUrl_XFMX) {
		ClickUrl_XFMX = clickUrl_XFMX;
	}
	
	
	@Expose
	private String ClickUrl_CSK;//查看储值卡明细点击链接
	
	public String getClickUrl_CSK() {
		return ClickUrl_CSK;
	}
	public void setClickUrl_CSK(String clickUrl_CSK) {
		ClickUrl_CSK = clickUrl_CSK;
	}
	
	
	/**
	 * Its getter and setter sit at the end of the class, after CreatTime's.
	 */
	@Expose
	private String ClickUrl_ZS;// 【增送】点击链接
	
	
	/**
	 *  false-否、非选中
	 *	true-是、选中状态
	 *  未设置时视为 false
	 */
	public Boolean getIsChecked() {
		// Writes false into the field, not just into the result: after a first call on an unset
		// card, getChecked also returns false instead of null.
		if (IsChecked==null) {
			IsChecked=false;
		}
		return IsChecked;
	}
	public void setIsChecked(Boolean isChecked) {
		IsChecked = isChecked;
	}
	@Expose
	private String CardSn;//会员卡号
	
	public String getCardSn() {
		return CardSn;
	}
	public void setCardSn(String cardSn) {
		CardSn = cardSn;
	}
	
	@Expose
	private String Name;//姓名

	
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	
	@Expose
	private String CreatTime;//建卡时间
	
	public String getCreatTime() {
		return CreatTime;
	}
	public void setCreatTime(String creatTime) {
		CreatTime = creatTime;
	}
	public String getClickUrl_ZS() {
		return ClickUrl_ZS;
	}
	public void setClickUrl_ZS(String clickUrl_ZS) {
		ClickUrl_ZS = clickUrl_ZS;
	}

}
