package com.alvinor.mtbs.huangdou.home.banner;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of HomeFragment_Banner by id (what ButterKnife generates for it).
 */
public class HomeFragment_Banner$$ViewBinder<T extends HomeFragment_Banner> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cv_main, "field 'cvMain'");
    target.cvMain = finder.castView(view, R.id.cv_main, "field 'cvMain'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
  }

  @Override public void unbind(T target) {
    target.cvMain = null;
    target.convenientBanner = null;
  }
}
