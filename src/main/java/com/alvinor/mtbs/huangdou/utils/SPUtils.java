package com.alvinor.mtbs.huangdou.utils;

/**
 * The mall's {@link com.alvinor.mtbs.newmatan.utils.SPUtils}, for the points mall's screens.
 */
public class SPUtils extends com.alvinor.mtbs.newmatan.utils.SPUtils {
}
