package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgSaleInfo}.
 */
public class MsgSaleInfo extends com.alvinor.mtbs.newmatan.bean.MsgSaleInfo {
}
