/*
 * Gson-mapped account log entry with accessors for an amount, rAmt, a memo, type and state codes,
 * and a time held both as a Date and as a string. With default Gson naming, the JSON keys must
 * match these capitalised field names exactly. Only @Expose fields take part when Gson is built
 * with excludeFieldsWithoutExposeAnnotation.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.Date;

public class AccountLog extends Message {
    @Expose
    private Integer Id;
    @Expose
    private Integer MenberId;
    @Expose
    private BigDecimal Amount;
    @Expose
    private String Memo;
    @Expose
    private Integer Type;
    @Expose
    private BigDecimal rAmt;
    @Expose
    private Integer AccType;
    @Expose
    private Integer OrgId;
    @Expose
    private Integer States;
    /**
     * Time and strTime are separate fields; setting one never updates the other.
     */
    @Expose
    private Date Time;
    @Expose
    private String strTime;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }


    public Integer getMenberId() {
        return MenberId;
    }

    public void setMenberId(Integer MenberId) {
        this.MenberId = MenberId;
    }

    /**
     * Never returns null: a missing Amount reads as zero, so callers can do arithmetic without a
     * null check, even though setAmount can still store null.
     */
    public BigDecimal getAmount() {
        return (Amount == null ? new BigDecimal("0") : Amount);
    }

    public void setAmount(BigDecimal Amount) {
        this.Amount = Amount;
    }


    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }


    public Integer getType() {
        return Type;
    }

    public void setType(Integer Type) {
        this.Type = Type;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    /**
     * Unlike getAmount, this getter returns null when the value is unset.
     */
    public BigDecimal getrAmt() {
        return rAmt;
    }

    public void setrAmt(BigDecimal rAmt) {
        this.rAmt = rAmt;
    }

    public Integer getAccType() {
        return AccType;
    }

    public void setAccType(Integer AccType) {
        this.AccType = AccType;
    }

    /**
     * Applies the same null-to-zero default as getAmount; a record with no OrgId reports 0.
     */
    public Integer getOrgId() {
        return (OrgId == null ? Integer.valueOf(0) : OrgId);
    }

    public void setOrgId(Integer OrgId) {
        this.OrgId = OrgId;
    }

    public Date getTime() {
        return Time;
    }

    public void setTime(Date Time) {
        this.Time = Time;
    }

    public Integer getStates() {
        return States;
    }

    public void setStates(Integer States) {
        this.States = States;
    }
}
