package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

/**
 * 商品分类
 */
public class MsgTypeClass extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int Id;
    @Expose
    private String typeName;
    @Expose
    private String typeImage;

    public int getId() {
        return Id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeImage() {
        return typeImage;
    }
}
