package com.alvinor.mtbs.constant;

/**
 * 常量: 门店商品的类型 (GoodsInfo.IsService) 和购物属性的显示方式 (MsgParentAttr.RemarkType)
 */
public class Constant {
	/** 服务类商品 */
	public static final Integer MYSTORE_GOODS_ISSERVICE = 1;
	/** 门店商品 */
	public static final Integer MYSTORE_GOODS_ISSHOPGOODS = 2;
	/** 属性以文字显示 */
	public static final Integer PROPERTIES_CONTROL_TEXT = 1;
	/** 属性以图片显示 */
	public static final Integer PROPERTIES_CONTROL_IMAGE = 2;
}
