/*
 * Plain data holder filled and written by Gson, carrying a name, an image URL, a count and a list
 * of MsgChanp entries on top of what Message supplies.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

/**
 * 服务项目
 *
 */
public class MsgCard extends Message {

    /**
     * Boxed, so it stays null when the JSON has no count key. Nothing here ties it to the size of
     * goodsinfoList.
     */
    @Expose
    private Integer count;
    @Expose
    private List<MsgChanp> goodsinfoList;
    @Expose
    private String serviceName;
    @Expose
    private String imageurl;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<MsgChanp> getGoodsinfoList() {
        return goodsinfoList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getGoodsinfoList.
     */
    public void setGoodsinfoList(List<MsgChanp> goodsinfoList) {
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
}
