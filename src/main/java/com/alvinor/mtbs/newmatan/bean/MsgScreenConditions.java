package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 一个筛选条件: 属性名, 可选值, 选中的值
 */
public class MsgScreenConditions extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private String attrName;
    @Expose
    private List<String> attrValues;
    @Expose
    private String checkedValue;

    public String getAttrName() {
        return attrName;
    }

    public List<String> getAttrValues() {
        return attrValues;
    }

    public String getCheckedValue() {
        return checkedValue;
    }

    public void setCheckedValue(String checkedValue) {
        this.checkedValue = checkedValue;
    }
}
