/*
 * Holds one journal entry as read from JSON: the author's name and head portrait, a nested
 * MsgLogDetails, the creation time, a read count, a nested MsgReply with its comments, and two
 * flags. Gson builds the nested beans from nested JSON objects, so any of them is null when its
 * key is missing.
 */
package com.alvinor.mtbs.oa.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class MsgJournalContent extends Message {

    @Expose
    private String Name;
    @Expose
    private String HeadPortrait;
    @Expose
    private MsgLogDetails LogDetails;
    /**
     * The time is kept as the raw server string; nothing parses it here.
     */
    @Expose
    private String CreateTime;
    /**
     * This boxed counter is null, not zero, when the server sends no value.
     */
    @Expose
    private Integer ReadNumber;
    @Expose
    private MsgReply Reply;
    /**
     * Unlike the Integer flag below, this flag is a String, so callers must compare it as text.
     */
    @Expose
    private String IsNoReply;
    @Expose
    private Integer IsNoDisplayMoreBtn;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getHeadPortrait() {
        return HeadPortrait;
    }

    public void setHeadPortrait(String HeadPortrait) {
        this.HeadPortrait = HeadPortrait;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getIsNoReply() {
        return IsNoReply;
    }

    public void setIsNoReply(String isNoReply) {
        IsNoReply = isNoReply;
    }

    public MsgLogDetails getLogDetails() {
        return LogDetails;
    }

    public void setLogDetails(MsgLogDetails LogDetails) {
        this.LogDetails = LogDetails;
    }

    public Integer getReadNumber() {
        return ReadNumber;
    }

    public void setReadNumber(Integer ReadNumber) {
        this.ReadNumber = ReadNumber;
    }

    public MsgReply getReply() {
        return Reply;
    }

    public void setReply(MsgReply Reply) {
        this.Reply = Reply;
    }

    public Integer getIsNoDisplayMoreBtn() {
        return IsNoDisplayMoreBtn;
    }

    public void setIsNoDisplayMoreBtn(Integer isNoDisplayMoreBtn) {
        IsNoDisplayMoreBtn = isNoDisplayMoreBtn;
    }
}
