package com.alvinor.mtbs.huangdou.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价页一件商品: 订单明细id, 图片, 填写的内容, 星级和照片. The same fields as the mall's
 * {@link com.alvinor.mtbs.newmatan.bean.CommentGroup}; its own class because the photos are this
 * package's {@link MsgImage}.
 */
public class CommentGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    @Expose
    private int id;
    @Expose
    private String imagepath;
    @Expose
    private String content;
    @Expose
    private int starnum;
    @Expose
    private List<MsgImage> imagelist;
    /** What the uploads answered for the photos, as the comment sends them. */
    private List<String> imgGuidList = new ArrayList<String>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStarnum() {
        return starnum;
    }

    public void setStarnum(int starnum) {
        this.starnum = starnum;
    }

    public List<MsgImage> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<MsgImage> imagelist) {
        this.imagelist = imagelist;
    }

    public List<String> getImgGuidList() {
        return imgGuidList;
    }
}
