/*
 * Holds the answer to the all-template-list request: the list of MsgTemplateList entries and an
 * integer flag, both filled by Gson from the JSON body.
 */
package com.alvinor.mtbs.oa.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class MsgAllTemplateList extends Message {

    @Expose
    private List<MsgTemplateList> TemplateList;
    @Expose
    private Integer IsNoDisplayCustom;

    public List<MsgTemplateList> getTemplateList() {
        return TemplateList;
    }

    public void setTemplateList(List<MsgTemplateList> TemplateList) {
        this.TemplateList = TemplateList;
    }

    public Integer getIsNoDisplayCustom() {
        return IsNoDisplayCustom;
    }

    public void setIsNoDisplayCustom(Integer isNoDisplayCustom) {
        IsNoDisplayCustom = isNoDisplayCustom;
    }

}
