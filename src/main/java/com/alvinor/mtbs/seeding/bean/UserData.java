package com.alvinor.mtbs.seeding.bean;

import com.google.gson.annotations.Expose;

/**
 * A user's live-video profile: shown on the mine page and, as LiveData's userDetail, as the owner
 * of a room in the home list.
 */
public class UserData {
    @Expose
    private Integer userId;
    @Expose
    private String nickName;
    @Expose
    private String headImg;
    @Expose
    private String signature;

    /**
     * @return The userId
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     * @return The nickName
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * @return The headImg
     */
    public String getHeadImg() {
        return headImg;
    }

    /**
     * @return The signature
     */
    public String getSignature() {
        return signature;
    }
}
