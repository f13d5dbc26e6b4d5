/*
 * Bundles what the server returns for one template: its MsgLogDetails, the user levels and default
 * users tied to it, its groups and an edit-button flag. Gson builds each list from a JSON array of
 * the matching bean type. A list is null, not empty, when its key is missing, so callers must
 * check before iterating.
 */
package com.alvinor.mtbs.oa.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class MsgSingleTemplateDetail extends Message {

    @Expose
    private MsgLogDetails LogDetails;
    @Expose
    private List<MsgPersonnelLevel> TemplateUserLevel;
    @Expose
    private List<MsgPersonList> TemplateDefaultUser;
    @Expose
    private List<MsgGroup> GroupDetail;
    /**
     * This boxed flag is null when absent, so comparing it directly with an int constant would
     * throw on unboxing.
     */
    @Expose
    private Integer IsNoDisplayEditBtn;

    public MsgLogDetails getLogDetails() {
        return LogDetails;
    }

    public void setLogDetails(MsgLogDetails logDetails) {
        LogDetails = logDetails;
    }

    public List<MsgPersonnelLevel> getTemplateUserLevel() {
        return TemplateUserLevel;
    }

    public void setTemplateUserLevel(List<MsgPersonnelLevel> templateUserLevel) {
        TemplateUserLevel = templateUserLevel;
    }

    public List<MsgPersonList> getTemplateDefaultUser() {
        return TemplateDefaultUser;
    }

    public void setTemplateDefaultUser(List<MsgPersonList> templateDefaultUser) {
        TemplateDefaultUser = templateDefaultUser;
    }

    public List<MsgGroup> getGroupDetail() {
        return GroupDetail;
    }

    public void setGroupDetail(List<MsgGroup> groupDetail) {
        GroupDetail = groupDetail;
    }

    public Integer getIsNoDisplayEditBtn() {
        return IsNoDisplayEditBtn;
    }

    public void setIsNoDisplayEditBtn(Integer isNoDisplayEditBtn) {
        IsNoDisplayEditBtn = isNoDisplayEditBtn;
    }

}
