package com.alvinor.mtbs.huangdou.home.icon;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of HomeFragment_Icon by id (what ButterKnife generates for it).
 */
public class HomeFragment_Icon$$ViewBinder<T extends HomeFragment_Icon> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
    target.rvIcon = finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
  }

  @Override public void unbind(T target) {
    target.rvIcon = null;
  }
}
