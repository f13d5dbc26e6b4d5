package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

/**
 * 会员信息
 */
public class MsgUserInfo extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int userId;
    @Expose
    private String nickName;
    @Expose
    private String accountMobile;
    @Expose
    private String headImg;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAccountMobile() {
        return accountMobile;
    }

    public String getHeadImg() {
        return headImg;
    }
}
