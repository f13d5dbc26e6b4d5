/*
 * Holds one row of a conversation list: head image, user name, room name, last time and content,
 * the FayanIndex and Type of the last entry, the ProcessId, a UserId and a Count. All ten fields
 * are @Expose, so Gson maps each one under its capitalized field name.
 */
package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class TalkListItem extends Message {
    //头像
    @Expose
    private String HeadImg;
    //用户名字
    @Expose
    private String UserName;
    //最后一次聊天时间
    @Expose
    private String LastTime;
    //最后一次聊天内容
    @Expose
    private String LastContent;
    /**
     * RoomName and UserName are separate fields and either may be null; nothing here chooses which
     * one to show.
     */
    @Expose
    private String RoomName;
    //发言索引
    @Expose
    private Long FayanIndex;
    /** 发言 类型 */
    @Expose
    private Integer Type;
    /**
     * A Long, matching Fayan's ProcessId, while UserId below is an Integer like User's UserId.
     */
    @Expose
    private Long ProcessId;
    //用户头像的id
    @Expose
    private Integer UserId;
    /**
     * Boxed, so a missing key leaves Count null rather than 0; check for null before comparing it
     * with a number.
     */
    @Expose
    private Integer Count;

    public Long getProcessId() {
        return ProcessId;
    }

    public void setProcessId(Long processId) {
        ProcessId = processId;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String lastTime) {
        LastTime = lastTime;
    }

    public String getLastContent() {
        return LastContent;
    }

    public void setLastContent(String lastContent) {
        LastContent = lastContent;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public Long getFayanIndex() {
        return FayanIndex;
    }

    public void setFayanIndex(Long fayanIndex) {
        FayanIndex = fayanIndex;
    }

    public Integer getUserId() {
        return UserId;
    }

    public void setUserId(Integer userId) {
        UserId = userId;
    }

    public Integer getCount() {
        return Count;
    }

    public void setCount(Integer count) {
        Count = count;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }
}
