package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

/**
 * 首页图片块的一格: 图片与链接
 */
public class MsgPaeForntImage extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private String msgImage;
    @Expose
    private String msgUrl;

    public String getMsgImage() {
        return msgImage;
    }

    public String getMsgUrl() {
        return msgUrl;
    }
}
