package com.alvinor.mtbs.huangdou.bean;

/**
 * 一个图标, the same as the mall's {@link com.alvinor.mtbs.newmatan.bean.IconInfo}.
 */
public class IconInfo extends com.alvinor.mtbs.newmatan.bean.IconInfo {

    public IconInfo(int resId, String title, String info) {
        super(resId, title, info);
    }
}
