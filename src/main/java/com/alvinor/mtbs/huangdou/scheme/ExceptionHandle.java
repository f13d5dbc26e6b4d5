package com.alvinor.mtbs.huangdou.scheme;

/**
 * The mall's {@link com.alvinor.mtbs.newmatan.scheme.ExceptionHandle}, for the points mall's screens.
 */
public class ExceptionHandle extends com.alvinor.mtbs.newmatan.scheme.ExceptionHandle {
}
