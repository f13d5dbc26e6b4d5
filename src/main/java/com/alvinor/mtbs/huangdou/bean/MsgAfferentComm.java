package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgAfferentComm}.
 */
public class MsgAfferentComm extends com.alvinor.mtbs.newmatan.bean.MsgAfferentComm {
}
