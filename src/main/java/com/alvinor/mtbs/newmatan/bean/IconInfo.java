package com.alvinor.mtbs.newmatan.bean;

/**
 * 一个图标: 图片资源, 标题和说明
 */
public class IconInfo {
    private final int resId;
    private final String title;
    private final String info;

    public IconInfo(int resId, String title, String info) {
        this.resId = resId;
        this.title = title;
        this.info = info;
    }

    public int getResId() {
        return resId;
    }
}
