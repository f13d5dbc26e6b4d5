/*
 * Wires four views from a layout into HomeFragment's fields by id, and clears them again on
 * unbind.
 */
package com.alvinor.mtbs.huangdou.home;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.components.BottomNestScrollView;

public class HomeFragment$$ViewBinder<T extends com.alvinor.mtbs.huangdou.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is absent from the
    // layout; castView then converts the view to the field's declared type (FrameLayout,
    // CoordinatorLayout or BottomNestScrollView).
    view = finder.findRequiredView(source, R.id.bannerFrame, "field 'bannerFrame'");
    target.bannerFrame = finder.castView(view, R.id.bannerFrame, "field 'bannerFrame'");
    view = finder.findRequiredView(source, R.id.recommendGoodsFrame, "field 'recommendGoodsFrame'");
    target.recommendGoodsFrame = finder.castView(view, R.id.recommendGoodsFrame, "field 'recommendGoodsFrame'");
    view = finder.findRequiredView(source, R.id.cl_home, "field 'clHome'");
    target.clHome = finder.castView(view, R.id.cl_home, "field 'clHome'");
    view = finder.findRequiredView(source, R.id.ns_home, "field 'mNsHome'");
    target.mNsHome = finder.castView(view, R.id.ns_home, "field 'mNsHome'");
  }

  @Override
  public void unbind(T target) {
    // HomeFragment reaches this through ButterKnife.unbind in onDestroyView, so after that point
    // the four fields are null until the next bind.
    target.bannerFrame = null;
    target.recommendGoodsFrame = null;
    target.clHome = null;
    target.mNsHome = null;
  }
}
