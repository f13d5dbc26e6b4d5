/*
 * Describes one field of a template form: its name, an integer type, an integer required flag, two
 * content strings and an id. Gson can fill it, or callers can start one with the three-argument
 * constructor.
 */
package com.alvinor.mtbs.oa.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class MsgTemplateDetail extends Message {

    @Expose
    private String FieldName;
    @Expose
    private Integer FieldType;
    @Expose
    private Integer IsNoRequired;
    @Expose
    private String FillContents;
    @Expose
    private String ShowContents;
    /**
     * This field is lower-case unlike the others, so under Gson's default naming the JSON key is
     * detailId, not DetailId.
     */
    @Expose
    private Integer detailId;

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String FieldName) {
        this.FieldName = FieldName;
    }

    public Integer getFieldType() {
        return FieldType;
    }

    public void setFieldType(Integer FieldType) {
        this.FieldType = FieldType;
    }

    public Integer getIsNoRequired() {
        return IsNoRequired;
    }

    public void setIsNoRequired(Integer IsNoRequired) {
        this.IsNoRequired = IsNoRequired;
    }

    public String getFillContents() {
        return FillContents;
    }

    public void setFillContents(String fillContents) {
        FillContents = fillContents;
    }

    public String getShowContents() {
        return ShowContents;
    }

    public void setShowContents(String showContents) {
        ShowContents = showContents;
    }

    public Integer getDetailId() {
        return detailId;
    }

    public void setDetailId(Integer detailId) {
        this.detailId = detailId;
    }

    /**
     * Declared explicitly because the three-argument constructor would otherwise hide the implicit
     * default one.
     */
    public MsgTemplateDetail() {
        super();
    }

    /**
     * Sets only the field's name, type and required flag; FillContents, ShowContents and detailId
     * stay null until their setters are called.
     */
    public MsgTemplateDetail(String fieldName, Integer fieldType, Integer isNoRequired) {
        FieldName = fieldName;
        FieldType = fieldType;
        IsNoRequired = isNoRequired;
    }
}
