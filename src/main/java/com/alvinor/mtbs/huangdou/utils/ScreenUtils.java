package com.alvinor.mtbs.huangdou.utils;

/**
 * The mall's {@link com.alvinor.mtbs.newmatan.utils.ScreenUtils}, for the points mall's screens.
 */
public class ScreenUtils extends com.alvinor.mtbs.newmatan.utils.ScreenUtils {
}
