package com.alvinor.mtbs.mystore.bean;

/**
 * 城市, 按拼音排序
 */
public class City {

    private String name;
    private String pinyi;

    public String getName() {
        return name;
    }

    public String getPinyi() {
        return pinyi;
    }
}
