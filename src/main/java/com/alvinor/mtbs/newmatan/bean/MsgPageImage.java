/*
 * Message subtype describing a page's images: one background image with its link and a list of
 * foreground image entries, each mapped by Gson through @Expose.
 */
package com.alvinor.mtbs.newmatan.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class MsgPageImage extends Message {
    @Expose
    private String backImage;
    @Expose
    private String backUrl;
    /**
     * The field name is the JSON key, so renaming it would stop this list from being filled under
     * default naming.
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
