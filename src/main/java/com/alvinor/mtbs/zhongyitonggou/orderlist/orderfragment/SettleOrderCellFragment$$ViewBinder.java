/*
 * Binds the fragment's rvIcon and ivEmpty fields to views in the given source, using
 * findRequiredView, which fails when either id is missing. unbind nulls both fields so the
 * fragment no longer holds views from a destroyed layout.
 */
package com.alvinor.mtbs.zhongyitonggou.orderlist.orderfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class SettleOrderCellFragment$$ViewBinder<T extends SettleOrderCellFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
    target.rvIcon = finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.rvIcon = null;
    target.ivEmpty = null;
  }
}
