package com.alvinor.mtbs.newmatan.myorder;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of MyOrderActivity by id (what ButterKnife generates for it).
 */
public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
      target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
      view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
      target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
      view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
      target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
      view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
      target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override public void unbind(T target) {
      target.toolbar = null;
      target.tabs = null;
      target.mRv = null;
      target.tvEmpty = null;
  }
}
