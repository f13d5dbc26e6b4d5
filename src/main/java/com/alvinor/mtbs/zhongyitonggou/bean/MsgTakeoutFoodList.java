package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.math.BigDecimal;
import java.util.List;

/**
 * 店铺的外卖: 提示, 外卖商品, 起送金额 (orderAmount), 配送费, 免配送费订单额.
 */
public class MsgTakeoutFoodList extends Message {

    @Expose
    private String remind;
    @Expose
    private List<MsgOutFood> goodsinfoList;
    @Expose
    private BigDecimal orderAmount;
    @Expose
    private BigDecimal deliveryFee;
    @Expose
    private BigDecimal freeOrderAmount;

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public List<MsgOutFood> getGoodsinfoList() {
        return goodsinfoList;
    }

    public void setGoodsinfoList(List<MsgOutFood> goodsinfoList) {
        this.goodsinfoList = goodsinfoList;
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
}
