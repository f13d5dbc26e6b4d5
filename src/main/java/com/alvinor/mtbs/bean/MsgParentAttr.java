/*
 * Describes one attribute category with an Id, a name, a remark and a remark type. The fields are
 * public and also wrapped by getters and setters, but Gson reads and writes the fields directly,
 * so renaming a getter leaves the JSON unchanged while renaming a field changes its key.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 属性大类 属性详情
 */
public class MsgParentAttr extends Message {
    /**
     * Id : 2
     * AttrName : 大类吧
     * Remark :
     * RemarkType : 1
     */

    @Expose
    public Integer Id;
    @Expose
    public String AttrName;
    @Expose
    public String Remark;
    @Expose
    public Integer RemarkType;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }

    public String getAttrName() {
        return AttrName;
    }

    public void setAttrName(String AttrName) {
        this.AttrName = AttrName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public Integer getRemarkType() {
        return RemarkType;
    }

    public void setRemarkType(Integer RemarkType) {
        this.RemarkType = RemarkType;
    }


}
