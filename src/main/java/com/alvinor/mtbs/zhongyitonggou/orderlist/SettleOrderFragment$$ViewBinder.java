/*
 * Binds the settle order fragment's two views. bind looks up ll_main and stl_title in the source,
 * casts them and stores them in the target's llMain and stlTitle fields, and fails if either view
 * is absent. unbind sets both fields to null so the views are no longer referenced.
 */
package com.alvinor.mtbs.zhongyitonggou.orderlist;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvinor.mtbs.R;

// Generated code from Butter Knife. Do not modify!
public class SettleOrderFragment$$ViewBinder<T extends com.alvinor.mtbs.zhongyitonggou.orderlist.SettleOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.stl_title, "field 'stlTitle'");
    target.stlTitle = finder.castView(view, R.id.stl_title, "field 'stlTitle'");
  }

  @Override public void unbind(T target) {
    target.llMain = null;
    target.stlTitle = null;
  }
}
