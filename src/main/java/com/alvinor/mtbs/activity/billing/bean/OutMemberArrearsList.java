/*
 * Message subtype that wraps the list of arrears records (OutMemberArrears) returned for a member.
 */
package com.alvinor.mtbs.activity.billing.bean;

import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class OutMemberArrearsList extends Message {
    /**
     * Package-private, and named the same as its element type; it stays null when the JSON lacks
     * this key.
     */
    List<OutMemberArrears> OutMemberArrears;

    public List<com.alvinor.mtbs.activity.billing.bean.OutMemberArrears> getOutMemberArrears() {
        return OutMemberArrears;
}

    public void setOutMemberArrears(List<com.alvinor.mtbs.activity.billing.bean.OutMemberArrears> outMemberArrears) {
        OutMemberArrears = outMemberArrears;
    }
}
