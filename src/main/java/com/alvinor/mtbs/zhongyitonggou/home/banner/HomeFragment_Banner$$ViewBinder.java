/*
 * ButterKnife binder that fills the fragment's cvMain field from the cv_main view under the given
 * source, and nulls it on unbind. The lookup is required, so a layout without cv_main fails at
 * bind time.
 */
package com.alvinor.mtbs.zhongyitonggou.home.banner;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class HomeFragment_Banner$$ViewBinder<T extends HomeFragment_Banner> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cv_main, "field 'cvMain'");
    target.cvMain = finder.castView(view, R.id.cv_main, "field 'cvMain'");
  }

  @Override public void unbind(T target) {
    target.cvMain = null;
  }
}
