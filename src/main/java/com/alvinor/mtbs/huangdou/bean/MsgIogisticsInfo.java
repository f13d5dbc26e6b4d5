package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgIogisticsInfo}.
 */
public class MsgIogisticsInfo extends com.alvinor.mtbs.newmatan.bean.MsgIogisticsInfo {
}
