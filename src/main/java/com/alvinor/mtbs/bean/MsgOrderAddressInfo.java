/*
 * Holds one delivery address read from or written to JSON by Gson; under Gson's default naming
 * each exposed field takes the JSON key spelled exactly like it, case included.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 订单地址信息
 */
public class MsgOrderAddressInfo extends Message {

    private static final long serialVersionUID = 1L;

    /**
     * Id : 1
     * accountId :
     * acountName :
     * mobile :
     * address :
     * area : 889
     * addressCode : 079
     * AdminArear : 北京市,市辖区,朝阳区
     * province : 北京市
     * city : 市辖区
     * isDefault : 1
     */


    @Expose
    public Integer Id;
    @Expose
    public String accountId;
    @Expose
    public String acountName;
    @Expose
    public String mobile;
    @Expose
    public String address;
    @Expose
    public String area;
    @Expose
    public String addressCode;
    @Expose
    public String AdminArear;
    @Expose
    public String province;
    @Expose
    public String city;
    /**
     * isDefault is an Integer, so a reply without the key leaves it null rather than 0; unbox it
     * only after a null check.
     */
    @Expose
    public Integer isDefault;

}
