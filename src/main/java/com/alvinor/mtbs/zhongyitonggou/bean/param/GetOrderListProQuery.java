/*
 * Carries the parameters of an order-list request as a Message subclass, filled through either
 * constructor or the setters. Every field carries @Expose, so a Gson that writes only exposed
 * fields still includes all of them. The Integer fields may be null, while pageIndex is a
 * primitive that starts at 0 because neither constructor sets it.
 */
package com.alvinor.mtbs.zhongyitonggou.bean.param;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class GetOrderListProQuery extends Message {


    /**
     * Only field that can't be null; set it through setPageIndex, since both constructors leave it
     * at 0.
     */
    @Expose
    private  int pageIndex;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getCurrent() {
        return current;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public Integer getOrderTyp() {
        return orderTyp;
    }

    public void setOrderTyp(Integer orderTyp) {
        this.orderTyp = orderTyp;
    }

    public String getOrderTypStr() {
        return orderTypStr;
    }

    public void setOrderTypStr(String orderTypStr) {
        this.orderTypStr = orderTypStr;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Expose
    private String deviceId;
    @Expose
    private String verify;
    @Expose
    private Integer userId;
    @Expose
    private Integer orderStatus;
    @Expose
    private Integer current;
    @Expose
    private Integer orderTyp;
    /**
     * Stays null when the six-argument constructor is used; only the seven-argument constructor
     * and the setter fill it.
     */
    @Expose
    private String orderTypStr;

    /**
     * Leaves orderTypStr null and pageIndex at 0; null Integer arguments are stored as given.
     */
    public GetOrderListProQuery(String deviceId, String verify, Integer userId, Integer orderStatus, Integer current, Integer orderTyp) {
        this.deviceId = deviceId;
        this.verify = verify;
        this.userId = userId;
        this.orderStatus = orderStatus;
        this.current = current;
        this.orderTyp = orderTyp;
    }

    public GetOrderListProQuery(String deviceId, String verify, Integer userId, Integer orderStatus, Integer current, Integer orderTyp, String orderTypStr) {
        this.deviceId = deviceId;
        this.verify = verify;
        this.userId = userId;
        this.orderStatus = orderStatus;
        this.current = current;
        this.orderTyp = orderTyp;
        this.orderTypStr = orderTypStr;
    }
}
