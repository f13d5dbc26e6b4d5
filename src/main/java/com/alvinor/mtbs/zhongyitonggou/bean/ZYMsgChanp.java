package com.alvinor.mtbs.zhongyitonggou.bean;

/**
 * 店铺详情里的一个卡券/产品
 */
public class ZYMsgChanp extends MsgChanp {

    public String getImageNameUrl() {
        return getImageNameurl();
    }
}
