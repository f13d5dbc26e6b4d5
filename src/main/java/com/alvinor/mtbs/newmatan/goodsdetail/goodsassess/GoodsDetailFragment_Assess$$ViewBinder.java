package com.alvinor.mtbs.newmatan.goodsdetail.goodsassess;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of GoodsDetailFragment_Assess by id (what ButterKnife generates for it).
 */
public class GoodsDetailFragment_Assess$$ViewBinder<T extends GoodsDetailFragment_Assess> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
      target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
      view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
      target.rvComment = finder.castView(view, R.id.rv_comment, "field 'rvComment'");
  }

  @Override public void unbind(T target) {
      target.tvTitle = null;
      target.rvComment = null;
  }
}
