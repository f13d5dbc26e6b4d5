/*
 * Carries data for joining a company: name and passport id, the chosen company and type, the gh
 * value, work start and end times, and three option lists. Each list reuses MsgClasses as an
 * id-plus-name pair, for classes, work shifts and companies. Two boolean flags, IsNServerCompany
 * and bSelectedSpecialStore, complete the record.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MsgJoinCampany extends Message {
	@Expose
	public Integer Id;
	/**
	 * companyName and campanyId are spelled differently, and each is used as its own JSON key
	 * under that spelling.
	 */
	@Expose
	public String companyName;
	@Expose
	public String Name;
	@Expose
	public Integer PassPortId;
	@Expose
	public Integer type;
	@Expose
	public Integer campanyId;
	@Expose
	public String gh;
	@Expose
	public String GoWork;
	@Expose
	public String offWork;
	@Expose
	public List<MsgClasses> Classes;
	@Expose
	public List<MsgClasses> Goworks; 
	@Expose
	public List<MsgClasses> CompanyList;
	@Expose
	public boolean IsNServerCompany;
	@Expose
	public boolean bSelectedSpecialStore;
	
	public Integer getId() {
		return Id;
	}

	public void setId(Integer id) {
		Id = id;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public Integer getPassPortId() {
		return PassPortId;
	}

	public void setPassPortId(Integer passPortId) {
		PassPortId = passPortId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getCampanyId() {
		return campanyId;
	}

	public void setCampanyId(Integer campanyId) {
		this.campanyId = campanyId;
	}

	public String getGh() {
		return gh;
	}

	public void setGh(String gh) {
		this.gh = gh;
	}

	public String getGoWork() {
		return GoWork;
	}

	public void setGoWork(String goWork) {
		GoWork = goWork;
	}

	public String getOffWork() {
		return offWork;
	}

	public void setOffWork(String offWork) {
		this.offWork = offWork;
	}

	public List<MsgClasses> getClasses() {
		return Classes;
	}

	/**
	 * Stores the given list reference without copying, so later changes to the caller's list show
	 * up here; setGoworks and setCompanyList behave the same way.
	 */
	public void setClasses(List<MsgClasses> classes) {
		Classes = classes;
	}

	public List<MsgClasses> getGoworks() {
		return Goworks;
	}

	public void setGoworks(List<MsgClasses> goworks) {
		Goworks = goworks;
	}

	public List<MsgClasses> getCompanyList() {
		return CompanyList;
	}

	public void setCompanyList(List<MsgClasses> companyList) {
		CompanyList = companyList;
	}

	/**
	 * The accessor names drop the Is prefix of the field IsNServerCompany, so look the property up
	 * by the method name, not the field name.
	 */
	public boolean isNServerCompany() {
		return IsNServerCompany;
	}

	public void setNServerCompany(boolean nServerCompany) {
		IsNServerCompany = nServerCompany;
	}

	public boolean isbSelectedSpecialStore() {
		return bSelectedSpecialStore;
	}

	public void setbSelectedSpecialStore(boolean bSelectedSpecialStore) {
		this.bSelectedSpecialStore = bSelectedSpecialStore;
	}

	
}
