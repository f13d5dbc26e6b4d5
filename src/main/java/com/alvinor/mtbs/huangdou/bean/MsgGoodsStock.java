package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgGoodsStock}.
 */
public class MsgGoodsStock extends com.alvinor.mtbs.newmatan.bean.MsgGoodsStock {
}
