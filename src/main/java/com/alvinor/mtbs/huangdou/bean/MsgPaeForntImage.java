package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgPaeForntImage}.
 */
public class MsgPaeForntImage extends com.alvinor.mtbs.newmatan.bean.MsgPaeForntImage {
}
