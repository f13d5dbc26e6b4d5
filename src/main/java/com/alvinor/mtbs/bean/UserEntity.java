/*
 * Holds one staff user as a Gson bean. Its private fields sit behind plain setters and getters
 * that copy values in and out unchanged.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class UserEntity extends Message {
	/**
	 * depid and roleType are ints, so they read as 0 when the JSON omits them, while the String
	 * fields stay null.
	 */
	@Expose
	private  int   depid ;            //部门编号
	@Expose
	private  String depName;          //部门名称
	@Expose
	private String gh;                //用户工号
	@Expose
	private  String xm;               //员工姓名
	@Expose
	private  String  lxdh;            //联系电话
	@Expose
	private  String storesn;          //门店编号
	@Expose
	private String   zhiChen;         //职称
	@Expose
	private  int roleType;            //会员身份

	/**
	 * The setters do no trimming or validation, so null and empty strings are stored exactly as
	 * given.
	 */
	public  void  setGh(String gh){
		this.gh=gh;
	}
	public  void  setXm(String xm){
		this.xm=xm;
	}
	public  void  setLxdh(String lxdh){
		this.lxdh=lxdh;
	}
	public  void  setDepid(int depid){
		this.depid=depid;
	}
	public  void  setStoresn(String storesn){
		this.storesn=storesn;
	}
	public  void  setRoleType(int roleType){
		this.roleType=roleType;
	}
	public  void  setZhiChen( String zhiChen){
		this.zhiChen=zhiChen;
	}
	public  String   getGh(){
		return  gh;
	}
	public  String   getXm(){
		return  xm;
	}
	public  String   getLxdh(){
		return  lxdh;
	}
	public  int   getDepid(){
		return  depid;
	}
	public  String   getStoresn(){
		return  storesn;
	}
	public  int   getRoleType(){
		return  roleType;
	}
	public  String   getZhiChen(){
		return  zhiChen;
	}
	public  String getDepName(){
		return  depName;
	}
	public  void   setDepName(String depName){
		this.depName=depName;
	}




}
