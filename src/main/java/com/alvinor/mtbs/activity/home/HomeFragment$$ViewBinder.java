/*
 * Binds the two LinearLayout fields of a HomeFragment to the left_layout and center_layout views
 * of the given source, and nulls them on unbind.
 */
package com.alvinor.mtbs.activity.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required. A missing one makes findRequiredView fail with the quoted field name.
    view = finder.findRequiredView(source, R.id.left_layout, "field 'leftLayout'");
    target.leftLayout = finder.castView(view, R.id.left_layout, "field 'leftLayout'");
    view = finder.findRequiredView(source, R.id.center_layout, "field 'centerLayout'");
    target.centerLayout = finder.castView(view, R.id.center_layout, "field 'centerLayout'");
  }

  @Override public void unbind(T target) {
    target.leftLayout = null;
    target.centerLayout = null;
  }
}
