/*
 * Represents one entry in a conversation as a Gson-mapped Message: the sending User, Content,
 * time, a FayanIndex, the ProcessId it belongs to, read state, a Position, an entry type and a
 * room type. ChatProcessType here has the same name and type as the field in ChatProcessInfo.
 */
package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class Fayan extends Message {

    /**
     * time and user are the only lowercase fields here, so under default naming their JSON keys
     * are time and user, unlike the capitalized keys of the rest.
     */
    @Expose
    private String time;
    @Expose
    private User user;
    @Expose
    private String Content;
    @Expose
    private Long FayanIndex;
    @Expose
    private Long ProcessId;
    /**
     * A String rather than a Boolean, so Gson maps it from a JSON string and nothing here checks
     * its value.
     */
    @Expose
    private String IsRead;
    @Expose
    private Position MyPosition;
    @Expose
    private Integer FayanType;
    @Expose
    private Integer ChatProcessType;

    public Position getMyPosition() {
        return MyPosition;
    }

    public void setMyPosition(Position myPosition) {
        MyPosition = myPosition;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public Long getFayanIndex() {
        return FayanIndex;
    }

    public void setFayanIndex(Long fayanIndex) {
        FayanIndex = fayanIndex;
    }

    public Long getProcessId() {
        return ProcessId;
    }

    public void setProcessId(Long processId) {
        ProcessId = processId;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public Integer getFayanType() {
        return FayanType;
    }

    public void setFayanType(Integer fayanType) {
        FayanType = fayanType;
    }

    public Integer getChatProcessType() {
        return ChatProcessType;
    }

    public void setChatProcessType(Integer chatProcessType) {
        ChatProcessType = chatProcessType;
    }
}
