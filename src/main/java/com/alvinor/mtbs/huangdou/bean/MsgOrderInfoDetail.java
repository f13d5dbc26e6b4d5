package com.alvinor.mtbs.huangdou.bean;

import com.alvinor.mtbs.huangdou.base.Message;
import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情. The same fields as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgOrderInfoDetail};
 * its own class because the shop and the parcels are this package's beans.
 */
public class MsgOrderInfoDetail extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int Id;
    @Expose
    private String orderNo;
    @Expose
    private int exState;
    @Expose
    private MsgShopInfo shopInfo;
    @Expose
    private BigDecimal postage;
    @Expose
    private BigDecimal subtotal;
    @Expose
    private String orderdate;
    @Expose
    private String remark;
    @Expose
    private List<MsgExpressInfo> orderItemDetailList;

    public int getId() {
        return Id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getExState() {
        return exState;
    }

    public MsgShopInfo getShopInfo() {
        return shopInfo;
    }

    public BigDecimal getPostage() {
        return postage;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public String getRemark() {
        return remark;
    }

    public List<MsgExpressInfo> getOrderItemDetailList() {
        return orderItemDetailList;
    }
}
