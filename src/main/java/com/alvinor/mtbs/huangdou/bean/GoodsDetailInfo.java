package com.alvinor.mtbs.huangdou.bean;

/**
 * The same record as the mall's {@link com.alvinor.mtbs.newmatan.bean.GoodsDetailInfo}.
 */
public class GoodsDetailInfo extends com.alvinor.mtbs.newmatan.bean.GoodsDetailInfo {
}
