/*
 * Holds a shop summary as a plain Message subclass with getters and setters: id, name, score, a
 * single image string, a distance, remark lines and a click URL.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class ZongShop extends Message {

    private String clickUrl;
    private int shopId;

    private String shopName;
    private int shopScore;
    private String shopImage;

    /**
     * A double, so it starts at 0.0 when never set, and a real distance of zero cannot be told
     * apart from a missing one.
     */
    private double shopDistance;
    private List<String> shopRemarks;

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getShopScore() {
        return shopScore;
    }

    public void setShopScore(int shopScore) {
        this.shopScore = shopScore;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public double getShopDistance() {
        return shopDistance;
    }

    public void setShopDistance(double shopDistance) {
        this.shopDistance = shopDistance;
    }

    public List<String> getShopRemarks() {
        return shopRemarks;
    }

    public void setShopRemarks(List<String> shopRemarks) {
        this.shopRemarks = shopRemarks;
    }
}
