package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgAddressInfo}.
 */
public class MsgAddressInfo extends com.alvinor.mtbs.newmatan.bean.MsgAddressInfo {
}
