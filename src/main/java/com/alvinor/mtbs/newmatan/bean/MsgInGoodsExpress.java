package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

/**
 * 商品配送到一个地区: 快递, 运费和时效
 */
public class MsgInGoodsExpress extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private String areaName;
    @Expose
    private String expressCom;
    @Expose
    private BigDecimal postage;
    @Expose
    private String sendTime;

    public String getAreaName() {
        return areaName;
    }

    public String getExpressCom() {
        return expressCom;
    }

    public BigDecimal getPostage() {
        return postage;
    }

    public String getSendTime() {
        return sendTime;
    }
}
