/*
 * Carries two image strings, BigImg and SmallImg, which Gson maps to JSON keys of the same names;
 * nothing here ties the two together.
 */
package com.alvinor.mtbs.oa.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class MsgImgContent extends Message {

    @Expose
    private String BigImg;
    @Expose
    private String SmallImg;

    public String getBigImg() {
        return BigImg;
    }

    public void setBigImg(String BigImg) {
        this.BigImg = BigImg;
    }

    public String getSmallImg() {
        return SmallImg;
    }

    public void setSmallImg(String SmallImg) {
        this.SmallImg = SmallImg;
    }

}
