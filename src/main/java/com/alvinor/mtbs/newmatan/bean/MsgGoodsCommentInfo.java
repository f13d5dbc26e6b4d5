package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 商品的一条评价
 */
public class MsgGoodsCommentInfo extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int Id;
    @Expose
    private String userName;
    @Expose
    private String commentContent;
    @Expose
    private int starNum;
    @Expose
    private String commentTime;
    @Expose
    private String attrValue;
    @Expose
    private List<String> images;

    public int getId() {
        return Id;
    }

    public String getUserName() {
        return userName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getStarNum() {
        return starNum;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public List<String> getImages() {
        return images;
    }
}
