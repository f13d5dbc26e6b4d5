package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 商品的一个属性 (颜色) 及其全部取值
 */
public class MsgAttrName extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private String attrName;
    @Expose
    private List<String> values;
    @Expose
    private List<AttrValueList> attrValueList;

    public String getAttrName() {
        return attrName;
    }

    public List<String> getValues() {
        return values;
    }

    public List<AttrValueList> getAttrValueList() {
        return attrValueList;
    }

    public void setAttrValueList(List<AttrValueList> attrValueList) {
        this.attrValueList = attrValueList;
    }
}
