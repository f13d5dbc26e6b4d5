package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgService}.
 */
public class MsgService extends com.alvinor.mtbs.newmatan.bean.MsgService {
}
