/*
 * Looks up the view with id content, casts it to HomeActivity.mContent's type and stores it there,
 * failing with the quoted field name if it is missing or of the wrong type; unbind clears the
 * field.
 */
package com.alvinor.mtbs.zhongyitonggou.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
  }

  @Override public void unbind(T target) {
    target.mContent = null;
  }
}
