package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.math.BigDecimal;

/**
 * 外卖申请: 营业时间, 配送范围 (公里), 起送金额, 配送费, 免配送费订单额, 每单配送时间 (分钟).
 */
public class MsgTakeOutFood extends Message {

    @Expose
    private String startTime;
    @Expose
    private String endTime;
    @Expose
    private Integer deliveryRange;
    @Expose
    private BigDecimal orderAmount;
    @Expose
    private BigDecimal deliveryFee;
    @Expose
    private BigDecimal freeOrderAmount;
    @Expose
    private Integer deliveryTime;

    public MsgTakeOutFood() {
    }

    public MsgTakeOutFood(String startTime, String endTime, Integer deliveryRange, BigDecimal orderAmount, BigDecimal deliveryFee, BigDecimal freeOrderAmount, Integer deliveryTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.deliveryRange = deliveryRange;
        this.orderAmount = orderAmount;
        this.deliveryFee = deliveryFee;
        this.freeOrderAmount = freeOrderAmount;
        this.deliveryTime = deliveryTime;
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

    public Integer getDeliveryRange() {
        return deliveryRange;
    }

    public void setDeliveryRange(Integer deliveryRange) {
        this.deliveryRange = deliveryRange;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(BigDecimal deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public BigDecimal getFreeOrderAmount() {
        return freeOrderAmount;
    }

    public void setFreeOrderAmount(BigDecimal freeOrderAmount) {
        this.freeOrderAmount = freeOrderAmount;
    }

    public Integer getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Integer deliveryTime) {
        this.deliveryTime = deliveryTime;
    }
}
