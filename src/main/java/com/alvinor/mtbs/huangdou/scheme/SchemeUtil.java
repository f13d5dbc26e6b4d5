package com.alvinor.mtbs.huangdou.scheme;

/**
 * The mall's {@link com.alvinor.mtbs.newmatan.scheme.SchemeUtil}, for the points mall's screens.
 */
public class SchemeUtil extends com.alvinor.mtbs.newmatan.scheme.SchemeUtil {
}
