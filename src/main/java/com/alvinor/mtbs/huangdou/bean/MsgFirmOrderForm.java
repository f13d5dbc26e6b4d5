/*
 * Carries a confirmed order between the app and the backend: the remark, the receiver address, the
 * ordered items, the total price, a GUID the backend returns to check the order, and whether an ID
 * number must be entered. It is plain state with getters and setters and no checks, and every
 * field carries @Expose for Gson.
 */
package com.alvinor.mtbs.huangdou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.huangdou.base.Message;

import java.math.BigDecimal;
import java.util.List;

public class MsgFirmOrderForm extends Message {

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    @Expose
    private String orderRemark;//订单备注
    @Expose
    private MsgAddressInfo orderReceiverInfo;//订单地址
    @Expose
    private List<MsgOrderInfo> orderinfo;//订单内容
    /**
     * BigDecimal keeps the total exact, so a price such as 19.90 is not turned into a binary
     * fraction the way a double would be.
     */
    @Expose
    private BigDecimal orderPrice;//整个订单的价格
    @Expose
    private String guidOrderNo;//后台返回的GUID检验订单
    @Expose
    private boolean isNeedIdNum;//true 为必须填写身份证号
    public MsgAddressInfo getOrderReceiverInfo() {
        return orderReceiverInfo;
    }

    public void setOrderReceiverInfo(MsgAddressInfo orderReceiverInfo) {
        this.orderReceiverInfo = orderReceiverInfo;
    }

    public List<MsgOrderInfo> getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(List<MsgOrderInfo> orderinfo) {
        this.orderinfo = orderinfo;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getGuidOrderNo() {
        return guidOrderNo;
    }

    public void setGuidOrderNo(String guidOrderNo) {
        this.guidOrderNo = guidOrderNo;
    }

    public boolean isNeedIdNum() {
        return isNeedIdNum;
    }

    public void setNeedIdNum(boolean needIdNum) {
        isNeedIdNum = needIdNum;
    }
}
