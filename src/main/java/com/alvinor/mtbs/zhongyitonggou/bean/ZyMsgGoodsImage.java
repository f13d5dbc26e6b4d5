package com.alvinor.mtbs.zhongyitonggou.bean;

import com.alvinor.mtbs.newmatan.bean.MsgGoodsImage;

/**
 * 店铺图片: 小图用于列表和轮播, 大图用于查看大图 (同商城的图片).
 */
public class ZyMsgGoodsImage extends MsgGoodsImage {
    private static final long serialVersionUID = 1L;
}
