package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgOrderItem}.
 */
public class MsgOrderItem extends com.alvinor.mtbs.newmatan.bean.MsgOrderItem {
}
