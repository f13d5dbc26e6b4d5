/*
 * Pairs a web page view, which receives a URL to show, with a presenter that takes a URL, a user
 * id and a goods stock id.
 */
package com.alvinor.mtbs.newmatan.goodsdetail.goodswebview;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface GoodsDetailContract_WebView {

    interface View extends BaseInterfaceView<Presenter> {

        void setWebsite(String url);
    }

    interface Presenter extends BaseInterfacePresenter{

        void getGoodsDetailInfo(String url,int userId,int goodsStockId);
    }
}
