package com.alvinor.mtbs.newmatan.goodsdetail.goodswebview;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

/**
 * The goods' detail page is its page address with the stock and the member as query values.
 */
public class GoodsDetailPresenter_WebView implements GoodsDetailContract_WebView.Presenter {
    private final GoodsDetailContract_WebView.View mView;

    public GoodsDetailPresenter_WebView(@NonNull GoodsDetailContract_WebView.View view) {
        mView = Preconditions.checkNotNull(view, "view be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getGoodsDetailInfo(String url, int userId, int goodsStockId) {
        Uri.Builder page = Uri.parse(url).buildUpon()
                .appendQueryParameter("goodsStockId", String.valueOf(goodsStockId));
        if (userId != -1) {
            page.appendQueryParameter("userId", String.valueOf(userId));
        }
        mView.setWebsite(page.build().toString());
    }
}
