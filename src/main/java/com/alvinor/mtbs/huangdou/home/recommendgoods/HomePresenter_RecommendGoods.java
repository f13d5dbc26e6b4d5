package com.alvinor.mtbs.huangdou.home.recommendgoods;

import android.support.annotation.NonNull;

/**
 * Loads the points mall's recommended goods: the mall's presenter for them.
 */
public class HomePresenter_RecommendGoods
        extends com.alvinor.mtbs.newmatan.home.recommendgoods.HomePresenter_RecommendGoods {

    public HomePresenter_RecommendGoods(@NonNull HomeFragment_RecommendGoods view) {
        super(view);
    }
}
