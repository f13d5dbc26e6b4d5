/*
 * Holds one user's profile and account totals as read from JSON by Gson. IDs and the VIP level are
 * boxed Integers that can be null, while the coin, balance, bonus and staff counts are primitive
 * doubles and IsWorker a primitive boolean, which read as 0.0 and false when their keys are
 * absent.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 个人中心信息
 */
public class MsgUserCenterInfo extends Message {
    private static final long serialVersionUID = 1L;
    /**
     * Id : 1
     * AccountId : 1
     * InviterId : 10000
     * InviterName : 1
     * UserName :
     * NickName :
     * HeadImg :
     * VipLevel : 0
     * RegTime : 2014-11-10 17:13:12
     * IsWorker : false
     * CoinCnt : 200.30
     * BalancesCnt : 9.66
     * BonusBalancesCnt: 0.98,
     * staffCnt: 1,
     * PhoneNum: //手机号码
     */

    @Expose
    public Integer Id;
    @Expose
    public Integer accountId;
    @Expose
    public Integer InviterId;
    @Expose
    public String InviterName;
    @Expose
    public String UserName;
    @Expose
    public String NickName;
    @Expose
    public String HeadImg;
    @Expose
    public Integer VipLevel;
    @Expose
    public String RegTime;
    @Expose
    public boolean IsWorker;
    @Expose
    public double coinCnt;
    @Expose
    public double balancesCnt;
    @Expose
    public double bonusBalancesCnt;
    @Expose
    public double staffCnt;
    @Expose
    public String PhoneNum;
}
