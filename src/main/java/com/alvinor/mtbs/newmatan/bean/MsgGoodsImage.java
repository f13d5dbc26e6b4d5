package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

/**
 * 商品图片
 */
public class MsgGoodsImage extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private String smallImagePath;
    @Expose
    private String bigImagePath;

    public String getSmallImagePath() {
        return smallImagePath;
    }

    public String getBigImagePath() {
        return bigImagePath;
    }
}
