package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 提交的一件商品的评价: 发货明细id, 内容, 星级, 照片编号
 */
public class MsgAfferentComm extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int deliverItemId;
    @Expose
    private String commentContent;
    @Expose
    private int starNum;
    @Expose
    private List<String> imgGuidList;

    public int getDeliverItemId() {
        return deliverItemId;
    }

    public void setDeliverItemId(int deliverItemId) {
        this.deliverItemId = deliverItemId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public List<String> getImgGuidList() {
        return imgGuidList;
    }

    public void setImgGuidList(List<String> imgGuidList) {
        this.imgGuidList = imgGuidList;
    }
}
