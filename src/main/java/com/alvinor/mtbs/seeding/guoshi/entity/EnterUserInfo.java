/*
 * Mutable record of one conference participant: ids, device text, role, and the flags and status
 * codes for video, speak request and approval that UserListViewAdapter turns into row visuals.
 * Each field has a plain getter and setter with no checks.
 */
package com.alvinor.mtbs.seeding.guoshi.entity;

public class EnterUserInfo {
    private long id;//用户ID
    private String device;//设备名称
    private long mSessionID;//会话id
    private boolean master;//主播或观众
    /**
     * Set to false explicitly, which matches the default, so a new record hides the video icon.
     */
    private boolean vopen = false;//视频状态
    private boolean apply;//发言申请
    private boolean agreespeak;//审批通过
    // 发言状态,3表示发言中
    private int speak_status;
    /**
     * Read by UserListViewAdapter as a drawable resource id.
     */
    private int phone_status;

    /**
     * Only this constructor sets device; the others leave it null, which a TextView shows as empty
     * text.
     */
    public EnterUserInfo(String deviceRole) {
        this.device = deviceRole;
    }

    public EnterUserInfo() {
    }

    /**
     * Sets the session and user ids, while master, apply and the status fields keep their defaults
     * of false and 0.
     */
    public EnterUserInfo(long mSessionID, long id) {
        this.mSessionID = mSessionID;
        this.id = id;

    }

    public long getSessionID() {
        return mSessionID;
    }

    public void setSessionID(long mSessionID) {
        this.mSessionID = mSessionID;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public boolean isVopen() {
        return vopen;
    }

    public void setVopen(boolean vopen) {
        this.vopen = vopen;
    }

    public boolean getApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public boolean isAgreespeak() {
        return agreespeak;
    }

    public void setAgreespeak(boolean agreespeak) {
        this.agreespeak = agreespeak;
    }

    public int getSpeak_status() {
        return speak_status;
    }

    public void setSpeak_status(int speak_status) {
        this.speak_status = speak_status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getPhone_status() {
        return phone_status;
    }

    public void setPhone_status(int phone_status) {
        this.phone_status = phone_status;
    }

}
