package com.alvinor.mtbs.newmatan.payorder;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of PayOrderActivity by id (what ButterKnife generates for it).
 */
public class PayOrderActivity$$ViewBinder<T extends PayOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
      target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
      view = finder.findRequiredView(source, R.id.bottomsheet, "field 'bottomsheet'");
      target.bottomsheet = finder.castView(view, R.id.bottomsheet, "field 'bottomsheet'");
      view = finder.findRequiredView(source, R.id.tv_orderno, "field 'tvOrderno'");
      target.tvOrderno = finder.castView(view, R.id.tv_orderno, "field 'tvOrderno'");
      view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
      target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
      view = finder.findRequiredView(source, R.id.tv_paykind, "field 'tvPaykind'");
      target.tvPaykind = finder.castView(view, R.id.tv_paykind, "field 'tvPaykind'");
      view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
      target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
  }

  @Override public void unbind(T target) {
      target.toolbar = null;
      target.bottomsheet = null;
      target.tvOrderno = null;
      target.tvPrice = null;
      target.tvPaykind = null;
      target.btnPay = null;
  }
}
