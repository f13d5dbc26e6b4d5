package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgAdsInpage}.
 */
public class MsgAdsInpage extends com.alvinor.mtbs.newmatan.bean.MsgAdsInpage {
}
