/*
 * Wires the fragment's llMain and rvIcon fields to the views with ids ll_main and rv_icon, casting
 * each to its field type. The field strings appear in the errors raised when a view is missing or
 * has the wrong type, and unbind nulls both fields.
 */
package com.alvinor.mtbs.huangdou.goodsdetail.goodspictureshow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class GoodsPictureShowFragment$$ViewBinder<T extends GoodsPictureShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
    target.rvIcon = finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
  }

  @Override
  public void unbind(T target) {
    target.llMain = null;
    target.rvIcon = null;
  }
}
