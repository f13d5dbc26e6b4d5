/*
 * Binds MainActivity's three view fields from its layout and clears them again. bind looks up each
 * id with findRequiredView, which throws with the quoted field description if the view is missing,
 * and casts it into the matching field; unbind nulls the same three fields.
 */
package com.alvinor.mtbs.zhongyitonggou;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.alvinor.mtbs.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
  }

  /**
   * Must stay in step with bind: each field set there is nulled here so the activity holds no view
   * references after unbinding.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.tabs = null;
    target.mainContent = null;
  }
}
