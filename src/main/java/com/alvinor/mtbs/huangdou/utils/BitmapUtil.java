package com.alvinor.mtbs.huangdou.utils;

/**
 * The mall's {@link com.alvinor.mtbs.newmatan.utils.BitmapUtil}, for the points mall's screens.
 */
public class BitmapUtil extends com.alvinor.mtbs.newmatan.utils.BitmapUtil {
}
