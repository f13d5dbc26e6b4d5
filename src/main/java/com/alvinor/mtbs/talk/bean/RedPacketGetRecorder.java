/*
 * Records one claim on a red packet: the packet's RedPacketId, the claim time as a String, the
 * claimed GetAmt as a BigDecimal and the claiming User. ChatRoomRedPaper holds a list of these in
 * GetRecords.
 */
package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.math.BigDecimal;

public class RedPacketGetRecorder extends Message {

    @Expose
    private Integer RedPacketId;
    @Expose
    private String GetTime;
    @Expose
    private BigDecimal GetAmt;
    /**
     * The field shares the name User with its type; in the accessors the bare name User refers to
     * this field.
     */
    @Expose
    private User User;

    public Integer getRedPacketId() {
        return RedPacketId;
    }

    public void setRedPacketId(Integer redPacketId) {
        RedPacketId = redPacketId;
    }

    public User getUser() {
        return User;
    }

    public void setUser(User user) {
        User = user;
    }

    public String getGetTime() {
        return GetTime;
    }

    public void setGetTime(String getTime) {
        GetTime = getTime;
    }

    public BigDecimal getGetAmt() {
        return GetAmt;
    }

    public void setGetAmt(BigDecimal getAmt) {
        GetAmt = getAmt;
    }
}
