/*
 * Carries a sell bill header together with its item lines (OutSellBillItem) and payment lines
 * (OutPayItem). Only Id, Sn and CustomerPhoneNum carry @Expose. Under a Gson instance built with
 * excludeFieldsWithoutExposeAnnotation, the remaining fields, including both detail lists, are
 * neither written nor read, while a default Gson instance handles every field. The accessors do no
 * checking, so a field that was never set is null or 0.
 */
package com.alvinor.mtbs.billing.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class OutSellBill extends Message {
    @Expose
    private int Id;
    @Expose
    private String Sn;
    @Expose
    private String CustomerPhoneNum;
    private String Kdsj;
    private String StoreSn;
    private String StoreSn_;
    /**
     * The int and string forms are set separately, and nothing here keeps them consistent.
     */
    private int Status;
    private String Status_;
    private String CZY;
    private String HYKH;
    private String KdName;

    private String Memo;
    /**
     * Each item in this list can carry its own PayItems, separate from the bill-level
     * PayItemDetails below; this class does not link the two.
     */
    private List<OutSellBillItem> Details;
    private List<OutPayItem> PayItemDetails;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSn() {
        return Sn;
    }

    public void setSn(String sn) {
        Sn = sn;
    }

    public String getCustomerPhoneNum() {
        return CustomerPhoneNum;
    }

    public void setCustomerPhoneNum(String customerPhoneNum) {
        CustomerPhoneNum = customerPhoneNum;
    }

    public String getKdsj() {
        return Kdsj;
    }

    public void setKdsj(String kdsj) {
        Kdsj = kdsj;
    }

    public String getStoreSn() {
        return StoreSn;
    }

    public void setStoreSn(String storeSn) {
        StoreSn = storeSn;
    }

    public String getStoreSn_() {
        return StoreSn_;
    }

    public void setStoreSn_(String storeSn_) {
        StoreSn_ = storeSn_;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getStatus_() {
        return Status_;
    }

    public void setStatus_(String status_) {
        Status_ = status_;
    }

    public String getCZY() {
        return CZY;
    }

    public void setCZY(String CZY) {
        this.CZY = CZY;
    }

    public String getHYKH() {
        return HYKH;
    }

    public void setHYKH(String HYKH) {
        this.HYKH = HYKH;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }



    public List<OutSellBillItem> getDetails() {
        return Details;
    }

    public void setDetails(List<OutSellBillItem> details) {
        Details = details;
    }

    public List<OutPayItem> getPayItemDetails() {
        return PayItemDetails;
    }

    public void setPayItemDetails(List<OutPayItem> payItemDetails) {
        PayItemDetails = payItemDetails;
    }

    public String getKdName() {
        return KdName;
    }

    public void setKdName(String kdName) {
        KdName = kdName;
    }
}
