/*
 * Finds the four views HomeFragment needs in the given source, casts each to its field type and
 * stores it, and sets all four fields back to null on unbind.
 */
package com.alvinor.mtbs.zhongyitonggou.home;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.controller.BottomScrollView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so a layout lacking
    // a view fails at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.bannerFrame, "field 'bannerFrame'");
    target.bannerFrame = finder.castView(view, R.id.bannerFrame, "field 'bannerFrame'");
    view = finder.findRequiredView(source, R.id.recommendGoodsFrame, "field 'recommendGoodsFrame'");
    target.recommendGoodsFrame = finder.castView(view, R.id.recommendGoodsFrame, "field 'recommendGoodsFrame'");
    view = finder.findRequiredView(source, R.id.ns_home, "field 'nsHome'");
    target.nsHome = finder.castView(view, R.id.ns_home, "field 'nsHome'");
    view = finder.findRequiredView(source, R.id.cl_home, "field 'clHome'");
    target.clHome = finder.castView(view, R.id.cl_home, "field 'clHome'");
  }

  @Override public void unbind(T target) {
    target.bannerFrame = null;
    target.recommendGoodsFrame = null;
    target.nsHome = null;
    target.clHome = null;
  }
}
