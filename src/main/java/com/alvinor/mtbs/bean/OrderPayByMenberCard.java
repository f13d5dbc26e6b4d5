/*
 * Holds a chain ID, card number and phone number; unlike MsgOrderPayByMenberCard these fields are
 * private, so other code must use the getters and setters.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class OrderPayByMenberCard extends Message {

    @Expose
    private String Conn;    //连锁ID
    @Expose
    private String CardNo;    //会员卡号
    @Expose
    private String PhoneNum;    //手机号

    public String getConn() {
        return Conn;
    }

    public void setConn(String conn) {
        Conn = conn;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        PhoneNum = phoneNum;
    }
}
