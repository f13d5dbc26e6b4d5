/*
 * Recharge record whose fields all carry @Expose, so a Gson instance set to serialize only exposed
 * fields still reads and writes every one of them. Field names are capitalized to match the JSON
 * keys, because Gson maps fields by name, not through the accessors. Amounts use BigDecimal, and
 * the payment breakdown sits in KDPayList.
 */
package com.alvinor.mtbs.charge;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.List;

public class RechargeRecordsKD {
    @Expose
    private int Id;// 充值记录Id
    @Expose
    private String Sn;// 充值订单号
    @Expose
    private String NewSn;// 缴费订单号
    @Expose
    private String CardSn;// Sim卡号
    /**
     * An int, so it stays 0 when the key is missing from the JSON rather than becoming null.
     */
    @Expose
    private int ChargingSchemeId;// 充值方案Id
    /**
     * BigDecimal keeps money exact: adding 0.1 and 0.2 gives 0.3, while double gives
     * 0.30000000000000004.
     */
    @Expose
    private BigDecimal Amt;// 充值金额
    @Expose
    private String StoreSn;// 营业厅代码
    @Expose
    private String Operator;// 操作员
    @Expose
    private String InfoDate;// 充值日期时间
    @Expose
    private String InfoDate1;// 充值日期时间未格式化
    @Expose
    private String InfoDate2;// 充值日期时间未格式化
    @Expose
    private String CustomerPhoneNum;// 充值手机号
    /**
     * The accessors are named isEnd and setEnd, but Gson uses the field, so the JSON key stays
     * IsEnd.
     */
    @Expose
    private boolean IsEnd;// 是否是末级缴费页面调用
    /**
     * Unlike IsEnd this flag is an int, so it is sent as a number, not true or false.
     */
    @Expose
    private int IsStore;
    @Expose
    private String OldPhoneNum;// 充值时直接传进来的手机号码可为空
    /**
     * Null when the JSON has no KDPayList key, so callers must check before iterating.
     */
    @Expose
    private List<RechargeRecordsKDPayItem> KDPayList;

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

    public String getNewSn() {
        return NewSn;
    }

    public void setNewSn(String newSn) {
        NewSn = newSn;
    }

    public String getCardSn() {
        return CardSn;
    }

    public void setCardSn(String cardSn) {
        CardSn = cardSn;
    }

    public int getChargingSchemeId() {
        return ChargingSchemeId;
    }

    public void setChargingSchemeId(int chargingSchemeId) {
        ChargingSchemeId = chargingSchemeId;
    }

    public BigDecimal getAmt() {
        return Amt;
    }

    public void setAmt(BigDecimal amt) {
        Amt = amt;
    }

    public String getStoreSn() {
        return StoreSn;
    }

    public void setStoreSn(String storeSn) {
        StoreSn = storeSn;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getInfoDate() {
        return InfoDate;
    }

    public void setInfoDate(String infoDate) {
        InfoDate = infoDate;
    }

    public String getCustomerPhoneNum() {
        return CustomerPhoneNum;
    }

    public void setCustomerPhoneNum(String customerPhoneNum) {
        CustomerPhoneNum = customerPhoneNum;
    }

    public boolean isEnd() {
        return IsEnd;
    }

    public void setEnd(boolean end) {
        IsEnd = end;
    }

    public int getIsStore() {
        return IsStore;
    }

    public void setIsStore(int isStore) {
        IsStore = isStore;
    }

    public String getOldPhoneNum() {
        return OldPhoneNum;
    }

    public void setOldPhoneNum(String oldPhoneNum) {
        OldPhoneNum = oldPhoneNum;
    }

    public List<RechargeRecordsKDPayItem> getKDPayList() {
        return KDPayList;
    }

    public void setKDPayList(List<RechargeRecordsKDPayItem> KDPayList) {
        this.KDPayList = KDPayList;
    }

    public String getInfoDate1() {
        return InfoDate1;
    }

    public void setInfoDate1(String infoDate1) {
        InfoDate1 = infoDate1;
    }

    public String getInfoDate2() {
        return InfoDate2;
    }

    public void setInfoDate2(String infoDate2) {
        InfoDate2 = infoDate2;
    }
}
