package com.alvinor.mtbs.newmatan.shopcar;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of ShopCarFragment by id (what ButterKnife generates for it).
 */
public class ShopCarFragment$$ViewBinder<T extends ShopCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
      target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
      view = finder.findRequiredView(source, R.id.sf_home, "field 'sfHome'");
      target.sfHome = finder.castView(view, R.id.sf_home, "field 'sfHome'");
      view = finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
      target.rvIcon = finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
      view = finder.findRequiredView(source, R.id.cb_choice, "field 'cbChoice'");
      target.cbChoice = finder.castView(view, R.id.cb_choice, "field 'cbChoice'");
      view = finder.findRequiredView(source, R.id.goods_salvenum, "field 'goodsSalvenum'");
      target.goodsSalvenum = finder.castView(view, R.id.goods_salvenum, "field 'goodsSalvenum'");
      view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy'");
      target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
      view = finder.findRequiredView(source, R.id.btn_collect, "field 'mBtnCollect'");
      target.mBtnCollect = finder.castView(view, R.id.btn_collect, "field 'mBtnCollect'");
  }

  @Override public void unbind(T target) {
      target.rlMain = null;
      target.sfHome = null;
      target.rvIcon = null;
      target.cbChoice = null;
      target.goodsSalvenum = null;
      target.btnBuy = null;
      target.mBtnCollect = null;
  }
}
