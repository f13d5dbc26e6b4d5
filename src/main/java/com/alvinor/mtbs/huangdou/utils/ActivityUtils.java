package com.alvinor.mtbs.huangdou.utils;

/**
 * The mall's {@link com.alvinor.mtbs.newmatan.utils.ActivityUtils}, for the points mall's screens.
 */
public class ActivityUtils extends com.alvinor.mtbs.newmatan.utils.ActivityUtils {
}
