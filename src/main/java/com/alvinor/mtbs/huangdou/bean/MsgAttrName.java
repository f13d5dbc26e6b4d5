package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgAttrName}.
 */
public class MsgAttrName extends com.alvinor.mtbs.newmatan.bean.MsgAttrName {
}
