/*
 * Product detail read from JSON and extending Message, with nested option groups, priced property
 * combinations, attribute lists and share details. Field names mix upper and lower case. Gson
 * matches JSON keys to field names exactly unless a naming policy is set, so renaming a field
 * changes the key it reads.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.List;

public class GoodsInfo extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    public String name;
    @Expose
    public List<String> imgShow;
    @Expose
    public String detailUrl;
    /**
     * price and priceOrg are primitive doubles, so a missing key leaves 0.0. The Integer counts
     * stay null instead.
     */
    @Expose
    public double price;
    @Expose
    public Integer sellCnt;
    @Expose
    public double priceOrg;
    @Expose
    public Integer type;
    @Expose
    public Integer stockCnt;
    @Expose
    public Integer DiscussCnt;
    @Expose
    public String shareUrl;
    @Expose
    public Integer IsService;
    @Expose
    public Integer CustomerUserid;
    @Expose
    public BigDecimal MjAmt;
    @Expose
    public BigDecimal PostAmt;
    @Expose
    public boolean IsPayAmt;
    @Expose
    public boolean IsDistribution;
    @Expose
    public Integer LimitNums;
    @Expose
    public MsgShareDetail shareDetail;
    @Expose
    public List<GoodsOptionGroup> GoodsOptionGroups;
    @Expose
    public List<GoodsProperty> GoodsPropertys;
    @Expose
    public List<MsgParentAttr> pGoodsAttrList;
    @Expose
    public List<MsgGoodsAttr> goodsAttrList;
    @Expose
    public String threeguarantees;
    @Expose
    public int diZengCount;
    @Expose
    public int minBuyCount;
    /** 无抵用券的商城-商品详情说明 */
    @Expose
    public String maYuanMemo;
}
