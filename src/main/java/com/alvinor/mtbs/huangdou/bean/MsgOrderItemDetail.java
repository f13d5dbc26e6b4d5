package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgOrderItemDetail}.
 */
public class MsgOrderItemDetail extends com.alvinor.mtbs.newmatan.bean.MsgOrderItemDetail {
}
