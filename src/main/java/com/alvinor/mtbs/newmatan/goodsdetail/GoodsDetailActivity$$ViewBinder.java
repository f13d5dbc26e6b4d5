package com.alvinor.mtbs.newmatan.goodsdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of GoodsDetailActivity by id (what ButterKnife generates for it).
 */
public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
      target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
      view = finder.findRequiredView(source, R.id.bottomsheet, "field 'bottomsheet'");
      target.bottomsheet = finder.castView(view, R.id.bottomsheet, "field 'bottomsheet'");
      view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
      target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
      view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
      target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
      view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
      target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
      view = finder.findRequiredView(source, R.id.tv_oldprice, "field 'tvOldprice'");
      target.tvOldprice = finder.castView(view, R.id.tv_oldprice, "field 'tvOldprice'");
      view = finder.findRequiredView(source, R.id.tv_salenum, "field 'tvSalenum'");
      target.tvSalenum = finder.castView(view, R.id.tv_salenum, "field 'tvSalenum'");
      view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect'");
      target.tvCollect = finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
      view = finder.findRequiredView(source, R.id.btn_addcar, "field 'btnAddcar'");
      target.btnAddcar = finder.castView(view, R.id.btn_addcar, "field 'btnAddcar'");
      view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy'");
      target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
  }

  @Override public void unbind(T target) {
      target.toolbar = null;
      target.bottomsheet = null;
      target.convenientBanner = null;
      target.tvName = null;
      target.tvPrice = null;
      target.tvOldprice = null;
      target.tvSalenum = null;
      target.tvCollect = null;
      target.btnAddcar = null;
      target.btnBuy = null;
  }
}
