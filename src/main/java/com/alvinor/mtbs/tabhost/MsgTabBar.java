/*
 * Holds one tab bar entry (its image, its display name and its link) as a Message subtype, with
 * plain getters and setters. All three fields carry @Expose, so Gson includes them even when it is
 * set to serialize only exposed fields.
 */
package com.alvinor.mtbs.tabhost;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class MsgTabBar extends Message {

    public String getTabBarImage() {
        return tabBarImage;
    }

    public void setTabBarImage(String tabBarImage) {
        this.tabBarImage = tabBarImage;
    }

    public String getTabBarName() {
        return tabBarName;
    }

    public void setTabBarName(String tabBarName) {
        this.tabBarName = tabBarName;
    }

    public String getTabBarUrl() {
        return tabBarUrl;
    }

    public void setTabBarUrl(String tabBarUrl) {
        this.tabBarUrl = tabBarUrl;
    }

    @Expose
    private String tabBarImage;

    @Expose
    private String tabBarName;

    @Expose
    private String tabBarUrl;

}
