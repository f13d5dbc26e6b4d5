package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgAccountLog}.
 */
public class MsgAccountLog extends com.alvinor.mtbs.newmatan.bean.MsgAccountLog {
}
