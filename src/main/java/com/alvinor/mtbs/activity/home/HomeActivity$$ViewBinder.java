/*
 * Binds the four TextView fields of a HomeActivity to views found by id in the given source, and
 * nulls them again on unbind.
 */
package com.alvinor.mtbs.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if an id is absent, so all four
    // views must exist in the source. castView then turns each view into the field's type.
    view = finder.findRequiredView(source, R.id.shangzhong, "field 'shangzhong'");
    target.shangzhong = finder.castView(view, R.id.shangzhong, "field 'shangzhong'");
    view = finder.findRequiredView(source, R.id.youshang, "field 'youshang'");
    target.youshang = finder.castView(view, R.id.youshang, "field 'youshang'");
    view = finder.findRequiredView(source, R.id.xiazhong, "field 'xiazhong'");
    target.xiazhong = finder.castView(view, R.id.xiazhong, "field 'xiazhong'");
    view = finder.findRequiredView(source, R.id.zuozhong, "field 'zuozhong'");
    target.zuozhong = finder.castView(view, R.id.zuozhong, "field 'zuozhong'");
  }

  /**
   * Clears each field so the activity no longer holds the views. bind must run again before they
   * are used.
   */
  @Override public void unbind(T target) {
    target.shangzhong = null;
    target.youshang = null;
    target.xiazhong = null;
    target.zuozhong = null;
  }
}
