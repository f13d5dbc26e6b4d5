package com.alvinor.mtbs.seeding.guoshi;

/**
 * 全局常量
 */
public class GlobalConstant {
    // Request Code
    public static final int REQUEST_CONF_LINK_OTHER_ANCHOR = 1000;  // 连麦其他主播
}
