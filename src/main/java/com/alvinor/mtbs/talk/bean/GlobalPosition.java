/*
 * Keeps one pair of jin and wei values in static fields shared by every caller in the process,
 * outside any Gson mapping.
 */
package com.alvinor.mtbs.talk.bean;

public class GlobalPosition {
    //    经度
    private static double jin;
    //纬度
    private static double wei;

    /**
     * Returns 0.0 until setJin is first called.
     */
    public static double getJin() {
        return jin;
    }

    public static void setJin(double jin) {
        GlobalPosition.jin = jin;
    }

    public static double getWei() {
        return wei;
    }

    public static void setWei(double wei) {
        GlobalPosition.wei = wei;
    }
}
