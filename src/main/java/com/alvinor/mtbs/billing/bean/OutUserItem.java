/*
 * Holds one entry inside an OutSellPref list: an int id, three strings and an image URL string.
 * All fields are marked @Expose, so expose-only Gson serializes every one.
 */
package com.alvinor.mtbs.billing.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class OutUserItem extends Message {

    @Expose
    private int Id;
    @Expose
    private String Gh;
    @Expose
    private String Xm;
    @Expose
    private String Zw;
    //图片地址
    @Expose
    private String ImgUrl;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getGh() {
        return Gh;
    }

    public void setGh(String gh) {
        Gh = gh;
    }

    public String getXm() {
        return Xm;
    }

    public void setXm(String xm) {
        Xm = xm;
    }

    public String getZw() {
        return Zw;
    }

    public void setZw(String zw) {
        Zw = zw;
    }

    /**
     * Returns the string exactly as it was set or parsed. Nothing checks that it is a well-formed
     * URL, and it is null when the JSON lacked the key.
     */
    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }
}
