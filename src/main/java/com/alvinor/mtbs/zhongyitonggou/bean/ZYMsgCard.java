package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

/**
 * 店铺详情的一组: 一种服务的卡券/产品 (goodsinfoList), 或店铺可领的优惠券 (youhuiquanList).
 */
public class ZYMsgCard extends Message {

    @Expose
    private Integer count;
    @Expose
    private List<ZYMsgChanp> goodsinfoList;
    @Expose
    private String serviceName;
    @Expose
    private String imageurl;
    @Expose
    private List<MsgZongCounpon> youhuiquanList;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<ZYMsgChanp> getGoodsinfoList() {
        return goodsinfoList;
    }

    public void setGoodsinfoList(List<ZYMsgChanp> goodsinfoList) {
        this.goodsinfoList = goodsinfoList;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public List<MsgZongCounpon> getYouhuiquanList() {
        return youhuiquanList;
    }

    public void setYouhuiquanList(List<MsgZongCounpon> youhuiquanList) {
        this.youhuiquanList = youhuiquanList;
    }
}
