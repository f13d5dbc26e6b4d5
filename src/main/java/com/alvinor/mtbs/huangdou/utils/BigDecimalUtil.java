package com.alvinor.mtbs.huangdou.utils;

/**
 * The mall's {@link com.alvinor.mtbs.newmatan.utils.BigDecimalUtil}, for the points mall's screens.
 */
public class BigDecimalUtil extends com.alvinor.mtbs.newmatan.utils.BigDecimalUtil {
}
