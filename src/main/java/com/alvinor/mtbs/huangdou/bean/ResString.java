package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.ResString}.
 */
public class ResString extends com.alvinor.mtbs.newmatan.bean.ResString {
}
