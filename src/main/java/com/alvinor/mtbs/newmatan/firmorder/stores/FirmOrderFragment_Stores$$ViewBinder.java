package com.alvinor.mtbs.newmatan.firmorder.stores;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of FirmOrderFragment_Stores by id (what ButterKnife generates for it).
 */
public class FirmOrderFragment_Stores$$ViewBinder<T extends FirmOrderFragment_Stores> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
      target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
      view = finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
      target.rvIcon = finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
      view = finder.findRequiredView(source, R.id.goods_salvenum, "field 'goodsSalvenum'");
      target.goodsSalvenum = finder.castView(view, R.id.goods_salvenum, "field 'goodsSalvenum'");
      view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy'");
      target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
      view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
      target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
  }

  @Override public void unbind(T target) {
      target.rlMain = null;
      target.rvIcon = null;
      target.goodsSalvenum = null;
      target.btnBuy = null;
      target.etRemark = null;
  }
}
