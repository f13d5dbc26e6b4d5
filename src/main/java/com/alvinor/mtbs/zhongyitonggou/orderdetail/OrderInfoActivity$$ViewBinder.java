/*
 * Connects OrderInfoActivity's toolbar field to its layout. bind finds the required view with the
 * toolbar id in the source, casts it to Toolbar and stores it on the target. unbind clears the
 * field again.
 */
package com.alvinor.mtbs.zhongyitonggou.orderdetail;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class OrderInfoActivity$$ViewBinder<T extends OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
