package com.alvinor.mtbs.huangdou.utils;

/**
 * The mall's {@link com.alvinor.mtbs.newmatan.utils.S}, for the points mall's screens.
 */
public class S extends com.alvinor.mtbs.newmatan.utils.S {
}
