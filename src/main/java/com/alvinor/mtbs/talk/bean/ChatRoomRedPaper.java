/*
 * Describes one red packet as a Gson-mapped Message: Id, Type, total Amount, count Num,
 * AccountType, a text Message and the list of claim records. Amount is a BigDecimal, which Gson
 * builds from the JSON number's digits, so decimal amounts keep their exact value.
 */
package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.math.BigDecimal;
import java.util.List;

public class ChatRoomRedPaper extends Message {

    @Expose
    private Integer Id;
    @Expose
    private Integer Type;
    @Expose
    private BigDecimal Amount;
    @Expose
    private Integer Num;
    @Expose
    private Integer AccountType;
    @Expose
    private String Message;
    /**
     * Each RedPacketGetRecorder carries a RedPacketId of the same Integer type as Id here; the
     * list is null, not empty, when the key is missing.
     */
    @Expose
    private List<RedPacketGetRecorder> GetRecords;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }

    public Integer getNum() {
        return Num;
    }

    public void setNum(Integer num) {
        Num = num;
    }

    public Integer getAccountType() {
        return AccountType;
    }

    public void setAccountType(Integer accountType) {
        AccountType = accountType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<RedPacketGetRecorder> getGetRecords() {
        return GetRecords;
    }

    public void setGetRecords(List<RedPacketGetRecorder> getRecords) {
        GetRecords = getRecords;
    }
}
