/*
 * Looks up the toolbar view in the bound activity's layout, casts it into the activity's toolbar
 * field, and sets that field back to null on unbind.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class OrderInfoActivity$$ViewBinder<T extends OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so the layout must contain this id for binding to succeed.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
