/*
 * Holds the delivery details of an order: the goods shipped with their price, quantity and image,
 * the carrier and tracking number, the recipient, and the delivery type, service contact, notes
 * and time. Only the fields from receiveName onward carry @Expose, so a Gson instance set to
 * require that annotation reads and writes just those, and the order and goods fields are filled
 * through the setters. Every field is private, so all access goes through the accessors.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class MsgDeliverInfo extends Message
{
    /**
     * Id, OrderId and goodsnum are Integer wrappers, so they are null until set, and unboxing them
     * without a check throws.
     */
    private Integer Id;
    /**
     * 订单物理编号
     */
    private Integer OrderId;
    /**
     * 商品名称
     */
    private String goodsname;
    /**
     * 商品 价格
     */
    private BigDecimal goodsprice;
    /**
     * 送货状态
     */
    private String sendstate;
    /**
     * 货品图片地址
     */
    private String goodsimage;
    /** 
     * 送货时间，格式：（p6，晚上）
     */
    private String delivertime;
    /**
     * 送货数量
     */
    private  Integer  goodsnum;
    /**
     * 送货公司
     */
    private String deliverexp;

    /**
     * 送货单号
     */
    private String deliverexpsn;

    /**
     * 收单人
     */
    @Expose
    private String receiveName;
    /**
     * 收单电话
     */
    @Expose
    private String recivePhone;
    /**
     * 收单地址
     */
    @Expose
    private String reciveAddress;

    /**
     * 物流公司编号
     */
    @Expose
    private String expressInfoId;

    /**
     * 物流公司名称
     */
    @Expose
    private String expressInfoName;

    /** 配送类型(1送货
     * 2物流快递
     * 3门店自提
     * )
     */
    @Expose
    private   Integer deliverTyp;

    /** 配送员电话或者门店店名
     */
    @Expose
    private String  peisongService;
    /**
     * 配送说明
     */
    @Expose
    private String  deliverExplain;
    /**
     * 配送时间反馈
     */

    @Expose
    private String  deliverTime;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public Integer getOrderId() {
        return OrderId;
    }

    public void setOrderId(Integer orderId) {
        OrderId = orderId;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    /**
     * Price is a BigDecimal, so compare with compareTo rather than equals when scale may differ;
     * for example 1.0 and 1.00 are unequal by equals but equal by compareTo.
     */
    public BigDecimal getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(BigDecimal goodsprice) {
        this.goodsprice = goodsprice;
    }

    public String getSendstate() {
        return sendstate;
    }

    public void setSendstate(String sendstate) {
        this.sendstate = sendstate;
    }

    public String getGoodsimage() {
        return goodsimage;
    }

    public void setGoodsimage(String goodsimage) {
        this.goodsimage = goodsimage;
    }

    public Integer getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(Integer goodsnum) {
        this.goodsnum = goodsnum;
    }

    /**
     * Reads delivertime, the unexposed scheduled slot; it differs from deliverTime only by case,
     * and Java and Gson treat the two as separate fields and separate JSON keys.
     */
    public String getDelivertime() {
        return delivertime;
    }

    public void setDelivertime(String delivertime) {
        this.delivertime = delivertime;
    }

    public String getDeliverexp() {
        return deliverexp;
    }

    public void setDeliverexp(String deliverexp) {
        this.deliverexp = deliverexp;
    }

    public String getDeliverexpsn() {
        return deliverexpsn;
    }

    public void setDeliverexpsn(String deliverexpsn) {
        this.deliverexpsn = deliverexpsn;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getRecivePhone() {
        return recivePhone;
    }

    public void setRecivePhone(String recivePhone) {
        this.recivePhone = recivePhone;
    }

    public String getReciveAddress() {
        return reciveAddress;
    }

    public void setReciveAddress(String reciveAddress) {
        this.reciveAddress = reciveAddress;
    }

    /**
     * The express company id is a String here, not an Integer like the other ids, so compare it as
     * text.
     */
    public String getExpressInfoId() {
        return expressInfoId;
    }

    public void setExpressInfoId(String expressInfoId) {
        this.expressInfoId = expressInfoId;
    }

    public String getExpressInfoName() {
        return expressInfoName;
    }

    public void setExpressInfoName(String expressInfoName) {
        this.expressInfoName = expressInfoName;
    }

    /**
     * Returns the raw Integer code; nothing here restricts it to the listed values 1, 2 or 3.
     */
    public Integer getDeliverTyp() {
        return deliverTyp;
    }

    public void setDeliverTyp(Integer deliverTyp) {
        this.deliverTyp = deliverTyp;
    }

    public String getPeisongService() {
        return peisongService;
    }

    public void setPeisongService(String peisongService) {
        this.peisongService = peisongService;
    }

    public String getDeliverExplain() {
        return deliverExplain;
    }

    public void setDeliverExplain(String deliverExplain) {
        this.deliverExplain = deliverExplain;
    }

    /**
     * Returns deliverTime, the exposed delivery-time feedback, not the lower-case delivertime slot
     * read by getDelivertime.
     */
    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }
}
