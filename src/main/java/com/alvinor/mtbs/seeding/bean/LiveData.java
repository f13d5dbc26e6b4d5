package com.alvinor.mtbs.seeding.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class LiveData extends Message {
    @Expose
    private UserData userDetail;
    /**
     * Integer rather than int, so a missing value stays null; unboxing it without a check throws a
     * NullPointerException.
     */
    @Expose
    private Integer liveUserNum;
    @Expose
    private String liveImg;
    /**
     * The primitive boolean defaults to false when the field is absent.
     */
    @Expose
    private boolean isLiving;
    @Expose
    private String liveTitle;
    @Expose
    private String clickUrl;

    /**
     * @return The userDetail
     */
    public UserData getUserDetail() {
        return userDetail;
    }

    /**
     * @param userDetail The userDetail
     */
    public void setUserDetail(UserData userDetail) {
        this.userDetail = userDetail;
    }

    /**
     * @return The liveUserNum
     */
    public Integer getLiveUserNum() {
        return liveUserNum;
    }

    /**
     * @param liveUserNum The liveUserNum
     */
    public void setLiveUserNum(Integer liveUserNum) {
        this.liveUserNum = liveUserNum;
    }

    /**
     * @return The liveImg
     */
    public String getLiveImg() {
        return liveImg;
    }

    /**
     * @param liveImg The liveImg
     */
    public void setLiveImg(String liveImg) {
        this.liveImg = liveImg;
    }

    /**
     * @return The isLiving
     */
    public boolean getIsLiving() {
        return isLiving;
    }

    /**
     * @param isLiving The isLiving
     */
    public void setIsLiving(boolean isLiving) {
        this.isLiving = isLiving;
    }

    /**
     * @return The liveTitle
     */
    public String getLiveTitle() {
        return liveTitle;
    }

    /**
     * @param liveTitle The liveTitle
     */
    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    /**
     * @return The clickUrl
     */
    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * @param clickUrl The clickUrl
     */
    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
