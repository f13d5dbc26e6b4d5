package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

/**
 * 物流跟踪一条
 */
public class MsgIogisticsInfo extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private String info;
    @Expose
    private String time;

    public String getInfo() {
        return info;
    }

    public String getTime() {
        return time;
    }
}
