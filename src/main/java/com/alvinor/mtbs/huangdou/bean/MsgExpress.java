/*
 * Holds one shipment's express record: its key, courier name, tracking number, pickup state, an
 * image path and a list of logistics entries. Every field is marked @Expose, so a Gson instance
 * set to honor that annotation reads and writes each of them. The class adds only plain getters
 * and setters on top of Message.
 */
package com.alvinor.mtbs.huangdou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

/**
 * 物流信息
 */
public class MsgExpress extends Message {

    @Expose
    private int Id;//主键
    @Expose
    private String expressCom;//快递公司 名称必须完全匹配 ，比如"圆通", "申通"
    @Expose
    private String expressSn;// 快递单号
    @Expose
    private int exState;//物品状态 0 未揽件  1.已揽件 2.已在途
    @Expose
    private String exImgPath;
    /**
     * This list is read and written through getImei and setImei, not through accessors named after
     * the field.
     */
    @Expose
    private List<MsgIogisticsInfo> lmei;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getExpressCom() {
        return expressCom;
    }

    public void setExpressCom(String expressCom) {
        this.expressCom = expressCom;
    }

    public String getExpressSn() {
        return expressSn;
    }

    public void setExpressSn(String expressSn) {
        this.expressSn = expressSn;
    }

    public int getExState() {
        return exState;
    }

    public void setExState(int exState) {
        this.exState = exState;
    }

    public String getExImgPath() {
        return exImgPath;
    }

    public void setExImgPath(String exImgPath) {
        this.exImgPath = exImgPath;
    }

    public List<MsgIogisticsInfo> getImei() {
        return lmei;
    }

    public void setImei(List<MsgIogisticsInfo> imei) {
        this.lmei = imei;
    }
}
