package com.alvinor.mtbs.huangdou.bean;

import com.alvinor.mtbs.huangdou.base.Message;
import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

/**
 * 抵扣券 of the order being confirmed: its name, the member's whole amount of it and how much of
 * it this order can use.
 */
public class MsgZjCoupons extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private String title;
    @Expose
    private BigDecimal total;
    @Expose
    private BigDecimal canBeUse;

    public String getTitle() {
        return title;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public BigDecimal getCanBeUse() {
        return canBeUse;
    }
}
