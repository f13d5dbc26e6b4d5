package com.alvinor.mtbs.huangdou.utils;

/**
 * 日志工具, 与 newmatan 的 L 相同
 */
public class L extends com.alvinor.mtbs.newmatan.utils.L {
}
