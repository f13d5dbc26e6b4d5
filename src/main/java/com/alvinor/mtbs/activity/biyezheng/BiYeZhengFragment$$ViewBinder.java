/*
 * Looks up each view that BiYeZhengFragment needs in its inflated layout by resource id, casts it
 * to the field's type and stores it on the fragment; unbind clears the same four fields.
 */
package com.alvinor.mtbs.activity.biyezheng;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class BiYeZhengFragment$$ViewBinder<T extends BiYeZhengFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted field name appears in
   * that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.iv_frgback, "field 'ivFrgback'");
    target.ivFrgback = finder.castView(view, R.id.iv_frgback, "field 'ivFrgback'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange'");
    target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
  }

  /**
   * Clearing these references after the view is destroyed keeps the fragment from holding onto a
   * dead view tree.
   */
  @Override public void unbind(T target) {
    target.llMain = null;
    target.ivPic = null;
    target.ivFrgback = null;
    target.tvChange = null;
  }
}
