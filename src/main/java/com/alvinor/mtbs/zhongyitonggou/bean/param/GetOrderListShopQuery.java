package com.alvinor.mtbs.zhongyitonggou.bean.param;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

/**
 * 商家订单列表的一页查询: 状态 (null 为全部), 页码, 订单类型, 以及标签上显示的文字.
 */
public class GetOrderListShopQuery extends Message {

    @Expose
    private Integer userId;
    @Expose
    private Integer orderStatus;
    @Expose
    private Integer current;
    @Expose
    private Integer orderTyp;
    @Expose
    private String orderTypStr;

    public GetOrderListShopQuery(Integer userId, Integer orderStatus, Integer current, Integer orderTyp, String orderTypStr) {
        this.userId = userId;
        this.orderStatus = orderStatus;
        this.current = current;
        this.orderTyp = orderTyp;
        this.orderTypStr = orderTypStr;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getCurrent() {
        return current;
    }

    public Integer getOrderTyp() {
        return orderTyp;
    }

    public String getOrderTypStr() {
        return orderTypStr;
    }
}
