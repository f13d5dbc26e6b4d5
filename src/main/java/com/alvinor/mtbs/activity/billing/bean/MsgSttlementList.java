/*
 * Message subtype for a settlement response: a list of MsgSettlementDetail pay items plus total
 * and requested amounts as strings. It holds no logic, and nothing here checks that the items add
 * up to either amount.
 */
package com.alvinor.mtbs.activity.billing.bean;

import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class MsgSttlementList extends Message {
    /**
     * Null until it is set or deserialized; the list is handed out by reference, so changes by a
     * caller show up here.
     */
    private List<MsgSettlementDetail> PayItemList;

    private String TotalAmt;

    private String RequestAmt;



    public List<MsgSettlementDetail> getPayItemList() {
        return PayItemList;
    }

    public void setPayItemList(List<MsgSettlementDetail> payItemList) {
        PayItemList = payItemList;
    }

    public String getTotalAmt() {
        return TotalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        TotalAmt = totalAmt;
}

    public String getRequestAmt() {
        return RequestAmt;
    }

    public void setRequestAmt(String requestAmt) {
        RequestAmt = requestAmt;
    }

}
