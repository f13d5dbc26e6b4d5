/*
 * Message subtype carrying shipment data: the carrier, a tracking number, a state code, an image
 * path, an id and a list of logistics entries. It extends the Message class from
 * com.alvinor.mtbs.bean. Every field is marked @Expose, so a Gson instance built to honour that
 * annotation reads and writes each field under the field's own name.
 */
package com.alvinor.mtbs.newmatan.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class MsgExpress extends Message {
    @Expose
    private String expressCom;
    @Expose
    private String expressSn;
    @Expose
    private int exState;
    @Expose
    private String exImgPath;
    /**
     * Under Gson's default naming the JSON key is the capitalised Id, taken from the field rather
     * than from the getId accessor.
     */
    @Expose
    private int Id;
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
