/*
 * Describes a page's image layout as one background image with its link URL plus a list of
 * foreground images, each field exposed to Gson and reached through plain getters and setters.
 */
package com.alvinor.mtbs.huangdou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class MsgPageImage extends Message {

    @Expose
    private String backImage;//背景图
    @Expose
    private String backUrl;//背景图url
    /**
     * Gson leaves this null when the payload has no such list, so callers should check before
     * iterating.
     */
    @Expose
    private List<MsgPaeForntImage> forntImage;

    public String getBackImage() {
        return backImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public List<MsgPaeForntImage> getForntImage() {
        return forntImage;
    }

    public void setForntImage(List<MsgPaeForntImage> forntImage) {
        this.forntImage = forntImage;
    }

}
