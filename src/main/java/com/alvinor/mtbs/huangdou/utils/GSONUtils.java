package com.alvinor.mtbs.huangdou.utils;

/**
 * The mall's {@link com.alvinor.mtbs.newmatan.utils.GSONUtils}, for the points mall's screens.
 */
public class GSONUtils extends com.alvinor.mtbs.newmatan.utils.GSONUtils {

    /**
     * Reads a record of the mall into this package's bean of the same fields (through its JSON).
     */
    public static <T> T convert(Object src, Class<T> classOfT) {
        return src == null ? null : fromJson(toJson(src), classOfT);
    }
}
