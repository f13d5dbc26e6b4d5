package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgDeliverItem}.
 */
public class MsgDeliverItem extends com.alvinor.mtbs.newmatan.bean.MsgDeliverItem {
}
