package com.alvinor.mtbs.newmatan.goodsdetail.goodswebview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.webview.MyWebView;

/**
 * 商品详情网页 (arguments "detailUrl" and "goodsStockId").
 */
public class GoodsDetailFragment_WebView extends BaseFragment implements GoodsDetailContract_WebView.View {

    private GoodsDetailContract_WebView.Presenter mPresenter;
    private MyWebView webView;

    public GoodsDetailFragment_WebView() {
        new GoodsDetailPresenter_WebView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goodsdetail_frg_webview, container, false);
        webView = (MyWebView) view.findViewById(R.id.webview);
        mPresenter.getGoodsDetailInfo(getArguments().getString("detailUrl"),
                user == null ? -1 : user.getUserId(), getArguments().getInt("goodsStockId"));
        return view;
    }

    @Override
    public void setPresenter(GoodsDetailContract_WebView.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setWebsite(String url) {
        webView.loadUrl(url);
    }
}
