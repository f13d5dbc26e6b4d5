package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgScreenConditions}.
 */
public class MsgScreenConditions extends com.alvinor.mtbs.newmatan.bean.MsgScreenConditions {
}
