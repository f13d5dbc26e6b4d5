package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

/**
 * 活动: 标题, 图片, 跳转链接和活动时间
 */
public class MsgActivtiySale extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private String title;
    @Expose
    private String img;
    @Expose
    private String appLink;
    @Expose
    private String startTime;
    @Expose
    private String endTime;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
