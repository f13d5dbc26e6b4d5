package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgTypeClass}.
 */
public class MsgTypeClass extends com.alvinor.mtbs.newmatan.bean.MsgTypeClass {
}
