/*
 * Option entry extending Message and handed to OnWindowItemClickListener.onItemClick when tapped.
 * All fields carry @Expose and keep their capitalized names as JSON keys.
 */
package com.alvinor.mtbs.charge;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class SysOption extends Message {
    @Expose
    private int Id;
    @Expose
    private String Flag;// 缴费类别
    @Expose
    private int ValueData;// 缴费类别id
    @Expose
    private String TextData;// 缴费类别名称
    /**
     * Here Sn is an int, while RechargeRecordsKD uses the same key Sn for a String, so the two
     * cannot share parsing code.
     */
    @Expose
    private int Sn;// 序号 排序

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public int getValueData() {
        return ValueData;
    }

    public void setValueData(int valueData) {
        ValueData = valueData;
    }

    public String getTextData() {
        return TextData;
    }

    public void setTextData(String textData) {
        TextData = textData;
    }

    public int getSn() {
        return Sn;
    }

    public void setSn(int sn) {
        Sn = sn;
    }

}
