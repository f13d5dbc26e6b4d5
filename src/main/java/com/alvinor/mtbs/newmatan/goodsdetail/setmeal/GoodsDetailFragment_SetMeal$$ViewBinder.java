package com.alvinor.mtbs.newmatan.goodsdetail.setmeal;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of GoodsDetailFragment_SetMeal by id (what ButterKnife generates for it).
 */
public class GoodsDetailFragment_SetMeal$$ViewBinder<T extends GoodsDetailFragment_SetMeal> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
      target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
      view = finder.findRequiredView(source, R.id.rv_setmeal, "field 'rvSetmeal'");
      target.rvSetmeal = finder.castView(view, R.id.rv_setmeal, "field 'rvSetmeal'");
  }

  @Override public void unbind(T target) {
      target.llMain = null;
      target.rvSetmeal = null;
  }
}
