package com.alvinor.mtbs.newmatan.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 一个属性值 (颜色下的"红色"), 及是否选中
 */
public class AttrValueList implements Serializable {
    private static final long serialVersionUID = 1L;
    @Expose
    private String attrName;
    @Expose
    private boolean checked;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
