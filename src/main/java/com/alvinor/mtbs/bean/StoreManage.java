/*
 * Carries one store's city, phone, username, address and shore_name as public Gson-exposed fields,
 * with no accessors or logic.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class StoreManage extends Message {

    private static final long serialVersionUID = 1L;
    public StoreManage(){}
    /**
     * 所在城市
     */
    @Expose
    public String  city;
    @Expose
    public String  phone;
    @Expose
    public String  username;
    @Expose
    public String  address;
    @Expose
    public String  shore_name;

}
