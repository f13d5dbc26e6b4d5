package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

/**
 * 消费日志一条: 流水号, 时间, 金额, 状态, 支付方式, 说明, 订单号
 */
public class MsgAccountLog extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private String logsId;
    @Expose
    private String time;
    @Expose
    private String amount;
    @Expose
    private String states;
    @Expose
    private String payType;
    @Expose
    private String memo;
    @Expose
    private String orderGuid;

    public String getLogsId() {
        return logsId;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }

    public String getStates() {
        return states;
    }

    public String getPayType() {
        return payType;
    }

    public String getMemo() {
        return memo;
    }

    public String getOrderGuid() {
        return orderGuid;
    }
}
