package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgReceiverInfo}.
 */
public class MsgReceiverInfo extends com.alvinor.mtbs.newmatan.bean.MsgReceiverInfo {
}
