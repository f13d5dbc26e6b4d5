/*
 * Describes one person entry with a name, department, phone number, numeric user id and head
 * portrait. Gson maps each field to the JSON key spelled like it, DepartMent included.
 */
package com.alvinor.mtbs.oa.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class MsgPersonList extends Message {

    @Expose
    private String Name;
    @Expose
    private String DepartMent;
    @Expose
    private String PhoneNum;
    /**
     * This is the only numeric field. It is boxed, so a missing id reads as null, and unboxing it
     * without a check throws a NullPointerException.
     */
    @Expose
    private Integer UserId;
    @Expose
    private String HeadPortrait;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDepartMent() {
        return DepartMent;
    }

    public void setDepartMent(String DepartMent) {
        this.DepartMent = DepartMent;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String PhoneNum) {
        this.PhoneNum = PhoneNum;
    }

    public Integer getUserId() {
        return UserId;
    }

    public void setUserId(Integer UserId) {
        this.UserId = UserId;
    }

    public String getHeadPortrait() {
        return HeadPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        HeadPortrait = headPortrait;
    }

}
