/*
 * Describes one item record for an employee at a store: store code and name, employee name,
 * number, phone and job, a self-paid total, end time, remark, opinion and a nested list of
 * List4Phone item rows. All data fields are private, exposed to Gson and reached through their
 * getters and setters. The one exception is IconUrl, a public static field outside that scheme.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 项目详情
 * @ClassName: OutSellPrefDetail
 */
public class OutSellPrefDetail extends Message {

	@Expose
	private String StoreSn;//门店编码
	
	public String getStoreSn() {
		return StoreSn;
	}
	public void setStoreSn(String storeSn) {
		StoreSn = storeSn;
	}
	
	
	/**
	 * Static, so one value is shared by every instance, and Gson skips static fields by default,
	 * so it is never read from or written to JSON.
	 */
	public static String IconUrl=null;//头像
	
	@Expose
	private String StoreName;//门店name

	
	
	public String getStoreName() {
		return StoreName;
	}
	public void setStoreName(String storeName) {
		StoreName = storeName;
	}
	
	
	@Expose
	private String xm;//员工姓名

	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	
	@Expose
	private String gh;//员工工号

	public String getGh() {
		return gh;
	}
	public void setGh(String gh) {
		this.gh = gh;
	}
	
	/**
	 * Kept as text; parse it before summing.
	 */
	@Expose
	private String ziFeiTotal;//自费合计

	public String getZiFeiTotal() {
		return ziFeiTotal;
	}
	public void setZiFeiTotal(String ziFeiTotal) {
		this.ziFeiTotal = ziFeiTotal;
	}
	
	@Expose
	private String Remark;//备注
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	
	@Expose
	private List<List4Phone> listSellPref;//项目明细列表

	
	public List<List4Phone> getListSellPref() {
		return listSellPref;
	}
	public void setListSellPref(List<List4Phone> listSellPref) {
		this.listSellPref = listSellPref;
	}
	/**
	 * Primitive int, so an id missing from the JSON reads as 0, not null; HumanId below behaves
	 * the same.
	 */
	@Expose
	private int sellPrefId;//项目索引
	public int getsellPrefId() {
		return sellPrefId;
	}
	public void setsellPrefId(int sellPrefId) {
		this.sellPrefId = sellPrefId;
	}
	
	@Expose
	private String jssj;//结束时间
	
	public String getJssj() {
		return jssj;
	}
	public void setJssj(String jssj) {
		this.jssj = jssj;
	}	
	
	@Expose
	private int HumanId;//员工索引
	public int getHumanId() {
		return HumanId;
	}
	public void setHumanId(int humanId) {
		HumanId = humanId;
	}
	
	@Expose
	private String xssdh;//电话
	public String getXssdh() {
		return xssdh;
	}
	public void setXssdh(String xssdh) {
		this.xssdh = xssdh;
	}
	
	
	@Expose
	private String zymc;//职业名称
	public String getZymc() {
		return zymc;
	}
	public void setZymc(String zymc) {
		this.zymc = zymc;
	}
	
	@Expose
	private String Xmmc;
	
	public String getXmmc() {
		return Xmmc;
	}
	public void setXmmc(String xmmc) {
		Xmmc = xmmc;
	}
	@Expose
	private String Opinion;//意见

	public String getOpinion() {
		return Opinion;
	}
	public void setOpinion(String opinion) {
		Opinion = opinion;
	}

}
