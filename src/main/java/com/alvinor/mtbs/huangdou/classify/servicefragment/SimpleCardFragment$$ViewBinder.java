package com.alvinor.mtbs.huangdou.classify.servicefragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of SimpleCardFragment by id (what ButterKnife generates for it).
 */
public class SimpleCardFragment$$ViewBinder<T extends SimpleCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_goods, "field 'rvGoods'");
    target.rvGoods = finder.castView(view, R.id.rv_goods, "field 'rvGoods'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override public void unbind(T target) {
    target.rvGoods = null;
    target.tvEmpty = null;
  }
}
