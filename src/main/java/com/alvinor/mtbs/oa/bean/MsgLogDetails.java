package com.alvinor.mtbs.oa.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

/**
 * One daily log as the server sends it: the template it is written on, the template's fields
 * (with the writer's answers in ShowContents), the remark, pictures and attachments. DetailId is
 * the written log's own id (none for a blank template).
 */
public class MsgLogDetails extends Message {

    @Expose
    private Integer TemplateId;
    @Expose
    private Integer DetailId;
    @Expose
    private String Title;
    @Expose
    private List<MsgTemplateDetail> TemplateDetail;
    @Expose
    private String Remark;
    @Expose
    private List<MsgImgContent> ImgList;
    @Expose
    private List<MsgEnclosure> EnclosureList;

    public Integer getTemplateId() {
        return TemplateId;
    }

    public Integer getDetailId() {
        return DetailId;
    }

    public String getTitle() {
        return Title;
    }

    public List<MsgTemplateDetail> getTemplateDetail() {
        return TemplateDetail;
    }

    public String getRemark() {
        return Remark;
    }

    public List<MsgImgContent> getImgList() {
        return ImgList;
    }

    public List<MsgEnclosure> getEnclosureList() {
        return EnclosureList;
    }
}
