/*
 * Holds a group's name and head image string, the two keys Gson reads for each entry of a group
 * list such as MsgSingleTemplateDetail's GroupDetail.
 */
package com.alvinor.mtbs.oa.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class MsgGroup extends Message {

    @Expose
    private String GroupHeadImg;
    @Expose
    private String GroupName;

    public String getGroupHeadImg() {
        return GroupHeadImg;
    }

    public void setGroupHeadImg(String GroupHeadImg) {
        this.GroupHeadImg = GroupHeadImg;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

}
