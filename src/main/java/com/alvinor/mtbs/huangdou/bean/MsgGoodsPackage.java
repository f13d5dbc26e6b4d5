package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgGoodsPackage}.
 */
public class MsgGoodsPackage extends com.alvinor.mtbs.newmatan.bean.MsgGoodsPackage {
}
