package com.alvinor.mtbs.huangdou.bean;

import com.alvinor.mtbs.huangdou.base.Message;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 订单的一个包裹: 物流公司, 单号, 状态和商品. The same fields as the mall's
 * {@link com.alvinor.mtbs.newmatan.bean.MsgExpressInfo}; its own class because the goods are this
 * package's {@link MsgDeliverItem}.
 */
public class MsgExpressInfo extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int Id;
    @Expose
    private String expressName;
    @Expose
    private String expressSn;
    @Expose
    private int exState;
    @Expose
    private List<MsgDeliverItem> items;

    public int getId() {
        return Id;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressSn() {
        return expressSn;
    }

    public int getExState() {
        return exState;
    }

    public List<MsgDeliverItem> getItems() {
        return items;
    }
}
