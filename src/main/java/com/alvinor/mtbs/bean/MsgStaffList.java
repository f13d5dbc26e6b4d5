/*
 * Holds one staff entry: Id arrives as a string, recnums is a nullable Integer, and moneyAccount
 * is a primitive double that reads as 0.0 when absent.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class MsgStaffList extends Message {
    private static final long serialVersionUID = 1L;

    /**
     * Id : 1533
     * recnums : 1
     * accountMobile :
     * nickName :
     * headimg : /Upfl/Img/default_header.png
     * moneyAccount : 0.0
     */
    @Expose
    public String Id;
    @Expose
    public Integer recnums;
    @Expose
    public String accountMobile;
    @Expose
    public String nickName;
    @Expose
    public String headimg;
    @Expose
    public double moneyAccount;
    @Expose
    public String temp;



}
