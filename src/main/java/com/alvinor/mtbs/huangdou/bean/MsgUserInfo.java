package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgUserInfo}.
 */
public class MsgUserInfo extends com.alvinor.mtbs.newmatan.bean.MsgUserInfo {
}
