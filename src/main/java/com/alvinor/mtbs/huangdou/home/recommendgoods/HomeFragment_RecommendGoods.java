package com.alvinor.mtbs.huangdou.home.recommendgoods;

import com.alvinor.mtbs.huangdou.goodsdetail.GoodsDetailActivity;

/**
 * 首页推荐商品 of the points mall: the mall's recommended goods (two to a row, the next page when
 * the home page is scrolled to the bottom); a goods opens the points mall's goods screen.
 */
public class HomeFragment_RecommendGoods
        extends com.alvinor.mtbs.newmatan.home.recommendgoods.HomeFragment_RecommendGoods {

    public static HomeFragment_RecommendGoods newInstance() {
        return new HomeFragment_RecommendGoods();
    }

    @Override
    protected Class<?> goodsDetailActivity() {
        return GoodsDetailActivity.class;
    }
}
