/*
 * Carries VIP-type statistics as public Gson fields. The two money figures are doubles, so they
 * are read as binary floating-point values, and absent numbers read as 0.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class SubordinateMember extends Message {

    private static final long serialVersionUID = 1L;
    public SubordinateMember(){}
    /**
     * VIP类别名称
     */
    @Expose
    public String vip_type;
    /**
     * VIP数量
     */
    @Expose
    public int vip_num;
    /**
     * 本月业绩
     */
    @Expose
    public double mouth_money;
    /**
     * 团队业绩
     */
    @Expose
    public double all_money;


}
