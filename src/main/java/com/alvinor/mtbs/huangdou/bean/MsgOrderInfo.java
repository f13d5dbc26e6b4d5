package com.alvinor.mtbs.huangdou.bean;

import com.alvinor.mtbs.huangdou.base.Message;
import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.List;

/**
 * 确认订单里的一个店铺. The same fields as the mall's
 * {@link com.alvinor.mtbs.newmatan.bean.MsgOrderInfo}; its own class because the shop and the goods
 * are this package's beans.
 */
public class MsgOrderInfo extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private MsgShopInfo orderShop;
    @Expose
    private List<MsgOrderItem> orderItem;
    @Expose
    private BigDecimal subtotal;
    @Expose
    private String postage;
    @Expose
    private String remark;

    public MsgShopInfo getOrderShop() {
        return orderShop;
    }

    public List<MsgOrderItem> getOrderItem() {
        return orderItem;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public String getPostage() {
        return postage;
    }

    public String getRemark() {
        return remark;
    }
}
