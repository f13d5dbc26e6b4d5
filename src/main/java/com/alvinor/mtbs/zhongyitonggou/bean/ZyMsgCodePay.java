/*
 * Describes one payment account choice for a code payment: its type name, image URL, id, account
 * amount and the amount still to pay.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.math.BigDecimal;

public class ZyMsgCodePay extends Message {
    /**
     * The amounts are BigDecimal so decimal values stay exact. Both start as null when never set,
     * unlike the int Id, which starts at 0.
     */
    @Expose
    private BigDecimal accAmt;
    @Expose
    private String accTypeName;
    @Expose
    private String imageUrl;
    /**
     * Capitalised, so Gson's default JSON key is "Id", not "id".
     */
    @Expose
    private int Id;
    @Expose
    private BigDecimal needPay;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getAccTypeName() {
        return accTypeName;
    }

    public void setAccTypeName(String accTypeName) {
        this.accTypeName = accTypeName;
    }

    public BigDecimal getAccAmt() {
        return accAmt;
    }

    public void setAccAmt(BigDecimal accAmt) {
        this.accAmt = accAmt;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public BigDecimal getNeedPay() {
        return needPay;
    }

    public void setNeedPay(BigDecimal needPay) {
        this.needPay = needPay;
    }
}
