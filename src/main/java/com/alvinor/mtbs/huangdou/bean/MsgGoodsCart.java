package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgGoodsCart}.
 */
public class MsgGoodsCart extends com.alvinor.mtbs.newmatan.bean.MsgGoodsCart {
}
