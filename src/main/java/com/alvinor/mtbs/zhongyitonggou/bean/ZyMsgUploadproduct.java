/*
 * Holds the data for uploading a product as a Message subclass: name, old and new prices, postage,
 * packing charge, sale window strings, an estimate, image URL lists, pay options, send type,
 * stock, reminders, a buy number and a description. Every field is marked @Expose for Gson. The
 * getters and setters only store and return values. The one twist is boxing: several fields are
 * Integer, while their accessors take or return a different type.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ZyMsgUploadproduct  extends Message {
    /**
     * Integer rather than int, so it stays null when never set, which lets a caller tell an absent
     * id from 0.
     */
    @Expose
    private Integer productId;
    @Expose
    private String goodsName;
    @Expose
    private BigDecimal goodsOldPrice;
    @Expose
    private BigDecimal goodsPrice;
    @Expose
    private BigDecimal goosPostage;
    /**
     * The start and end times are kept as raw Strings. Nothing here parses them or checks that
     * start comes before end.
     */
    @Expose
    private String startTime;
    @Expose
    private String endTime;
    @Expose
    private Integer estimateTime;
    /**
     * Declared as ArrayList, so the setters accept only ArrayList instances, while payList below
     * takes any List.
     */
    @Expose
    private ArrayList<String> firstFigureList;
    @Expose
    private ArrayList<String> detailsImagesList;
    @Expose
    private List<ZyMsgPay> payList;
    @Expose
    private Integer sendType;
    /**
     * A primitive int, so it is 0 when unset and can never be null.
     */
    @Expose
    private int stock;
    @Expose
    private BigDecimal  packingCharge;
    @Expose
    private ArrayList<String> reminderList;
    @Expose
    private Integer buyNumber;
    @Expose
    private String  describe;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public BigDecimal getGoodsOldPrice() {
        return goodsOldPrice;
    }

    public void setGoodsOldPrice(BigDecimal goodsOldPrice) {
        this.goodsOldPrice = goodsOldPrice;
    }

    public BigDecimal getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public BigDecimal getGoosPostage() {
        return goosPostage;
    }

    public void setGoosPostage(BigDecimal goosPostage) {
        this.goosPostage = goosPostage;
    }


    /**
     * Boxes the int field, so the returned Integer is never null.
     */
    public Integer getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public Integer getSendType() {
        return sendType;
    }

    /**
     * The int argument is boxed into the Integer field, so this overload never stores null. Only
     * the Integer overload below can store null.
     */
    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public ArrayList<String> getReminderList() {
        return reminderList;
    }

    public void setReminderList(ArrayList<String> reminderList) {
        this.reminderList = reminderList;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(Integer estimateTime) {
        this.estimateTime = estimateTime;
    }

    public ArrayList<String> getFirstFigureList() {
        return firstFigureList;
    }

    public void setFirstFigureList(ArrayList<String> firstFigureList) {
        this.firstFigureList = firstFigureList;
    }

    public ArrayList<String> getDetailsImagesList() {
        return detailsImagesList;
    }

    public void setDetailsImagesList(ArrayList<String> detailsImagesList) {
        this.detailsImagesList = detailsImagesList;
    }

    public List<ZyMsgPay> getPayList() {
        return payList;
    }

    public void setPayList(List<ZyMsgPay> payList) {
        this.payList = payList;
    }

    /**
     * Overloads setSendType(int). A call with a literal null picks this overload, because null
     * cannot convert to int.
     */
    public void setSendType(Integer sendType) {
        this.sendType = sendType;
    }

    /**
     * Integer, so it may be null, and unboxing it into an int without a check would throw
     * NullPointerException.
     */
    public Integer getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(Integer buyNumber) {
        this.buyNumber = buyNumber;
    }

    public BigDecimal getPackingCharge() {
        return packingCharge;
    }

    public void setPackingCharge(BigDecimal packingCharge) {
        this.packingCharge = packingCharge;
    }
}
