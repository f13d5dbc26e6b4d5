package com.alvinor.mtbs.newmatan.goodsdetail.goodswuliu;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of GoodsWuliuFragment by id (what ButterKnife generates for it).
 */
public class GoodsWuliuFragment$$ViewBinder<T extends GoodsWuliuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.ll_areas, "field 'llAreas'");
      target.llAreas = finder.castView(view, R.id.ll_areas, "field 'llAreas'");
      view = finder.findRequiredView(source, R.id.tv_express, "field 'tvExpress'");
      target.tvExpress = finder.castView(view, R.id.tv_express, "field 'tvExpress'");
  }

  @Override public void unbind(T target) {
      target.llAreas = null;
      target.tvExpress = null;
  }
}
