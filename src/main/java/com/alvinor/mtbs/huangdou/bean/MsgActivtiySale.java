package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgActivtiySale}.
 */
public class MsgActivtiySale extends com.alvinor.mtbs.newmatan.bean.MsgActivtiySale {
}
