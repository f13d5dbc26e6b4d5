/*
 * Holds one entry of the all-template list: its id, title, image string, ClickUrl string and an
 * integer type. Gson reads it from each element of MsgAllTemplateList's TemplateList.
 */
package com.alvinor.mtbs.oa.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class MsgTemplateList extends Message {

    /**
     * This is boxed like Type below, so both read as null rather than 0 when their keys are
     * missing from the JSON.
     */
    @Expose
    private Integer TemplateId;
    @Expose
    private String Title;
    @Expose
    private String Img;
    @Expose
    private String ClickUrl;
    @Expose
    private Integer Type;

    public Integer getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(Integer TemplateId) {
        this.TemplateId = TemplateId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getClickUrl() {
        return ClickUrl;
    }

    public void setClickUrl(String ClickUrl) {
        this.ClickUrl = ClickUrl;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer Type) {
        this.Type = Type;
    }

}
