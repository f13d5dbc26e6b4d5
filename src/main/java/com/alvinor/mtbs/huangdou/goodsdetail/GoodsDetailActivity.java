package com.alvinor.mtbs.huangdou.goodsdetail;

import android.support.v4.app.Fragment;

import com.alvinor.mtbs.huangdou.firmorder.FirmOrderActivity;
import com.alvinor.mtbs.huangdou.goodsdetail.goodspictureshow.GoodsPictureShowFragment;

/**
 * 商品详情 of the points mall (extras "goodsId" and, optionally, "goodsStockId", as text): the
 * mall's goods screen, with the points mall's own detail pictures part; 立即购买 opens the points
 * mall's order confirmation.
 */
public class GoodsDetailActivity extends com.alvinor.mtbs.newmatan.goodsdetail.GoodsDetailActivity {

    @Override
    protected Fragment newPictureFragment() {
        return GoodsPictureShowFragment.newInstance();
    }

    @Override
    public Class<?> firmOrderActivity() {
        return FirmOrderActivity.class;
    }
}
