package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgGoodsImage}.
 */
public class MsgGoodsImage extends com.alvinor.mtbs.newmatan.bean.MsgGoodsImage {
}
