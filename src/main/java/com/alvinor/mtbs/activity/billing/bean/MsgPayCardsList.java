/*
 * Message subtype that carries a total amount, a serial and the list of per-line payments
 * (MsgPayCardsDetail) that belong to it.
 */
package com.alvinor.mtbs.activity.billing.bean;

import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class MsgPayCardsList extends Message {

    private String Amt;

    private String Sn;

    /**
     * The list is stored and returned by reference and is null until it is set or deserialized.
     */
    private List<MsgPayCardsDetail> Pays;

    public List<MsgPayCardsDetail> getPays() {
        return Pays;
    }

    public void setPays(List<MsgPayCardsDetail> pays) {
        Pays = pays;
}

    public String getSn() {
        return Sn;
    }

    public void setSn(String sn) {
        Sn = sn;
}

    public String getAmt() {
        return Amt;
    }

    public void setAmt(String amt) {
        Amt = amt;
    }

}
