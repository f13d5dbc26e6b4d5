package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

/**
 * Gson data holder for one code entry of an order: a goods name, an erweima string, a use flag and
 * a time range string.
 */
public class MsgMaCode extends Message {
    @Expose
    private String goodsName;
    @Expose
    private String erweima;
    /**
     * Primitive boolean, so a missing key reads as false. Gson binds by field name, so the key is
     * isUse, while the accessors are getIsUse and setIsUse.
     */
    @Expose
    private boolean isUse;
    @Expose
    private String rangTime;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getErweima() {
        return erweima;
    }

    public void setErweima(String erweima) {
        this.erweima = erweima;
    }

    public boolean getIsUse() {
        return isUse;
    }

    public void setIsUse(boolean isUse) {
        this.isUse = isUse;
    }

    public String getRangTime() {
        return rangTime;
    }

    public void setRangTime(String rangTime) {
        this.rangTime = rangTime;
    }
}
