package com.alvinor.mtbs.huangdou.bean;

import com.alvinor.mtbs.huangdou.base.Message;
import com.google.gson.annotations.Expose;

/**
 * 会员信息 of the points mall's member page: name, phone, head picture, level and points.
 */
public class MsgMenberInfo extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int userId;
    @Expose
    private String nickName;
    @Expose
    private String accountMobile;
    @Expose
    private String headImg;
    @Expose
    private String levelName;
    @Expose
    private int integral;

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

    public String getLevelName() {
        return levelName;
    }

    public int getIntegral() {
        return integral;
    }
}
