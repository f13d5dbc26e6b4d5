package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

/**
 * 商品介绍: 名称, 简介和介绍页地址
 */
public class GoodsDetailInfo extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private String goodsName;
    @Expose
    private String goodsBrief;
    @Expose
    private String detailUrl;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsBrief() {
        return goodsBrief;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
