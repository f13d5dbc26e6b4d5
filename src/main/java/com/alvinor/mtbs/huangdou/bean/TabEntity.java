package com.alvinor.mtbs.huangdou.bean;

/**
 * One tab of a CommonTabLayout, the same as the mall's
 * {@link com.alvinor.mtbs.newmatan.bean.TabEntity}.
 */
public class TabEntity extends com.alvinor.mtbs.newmatan.bean.TabEntity {

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        super(title, selectedIcon, unSelectedIcon);
    }
}
