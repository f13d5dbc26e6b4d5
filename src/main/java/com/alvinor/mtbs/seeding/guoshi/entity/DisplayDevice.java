package com.alvinor.mtbs.seeding.guoshi.entity;

import android.view.ViewGroup;

/**
 * One video on screen: the small window holding it (its tag is the window's slot index) and the
 * member whose device it shows.
 */
public class DisplayDevice {
    private ViewGroup displayView;
    private EnterUserInfo userInfo;

    public DisplayDevice(ViewGroup displayView, EnterUserInfo userInfo) {
        this.displayView = displayView;
        this.userInfo = userInfo;
    }

    public ViewGroup getDisplayView() {
        return displayView;
    }

    public EnterUserInfo getUserInfo() {
        return userInfo;
    }
}
