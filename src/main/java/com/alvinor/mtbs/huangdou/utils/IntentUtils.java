package com.alvinor.mtbs.huangdou.utils;

/**
 * The mall's {@link com.alvinor.mtbs.newmatan.utils.IntentUtils}, for the points mall's screens.
 */
public class IntentUtils extends com.alvinor.mtbs.newmatan.utils.IntentUtils {
}
