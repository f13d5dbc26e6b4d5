/*
 * Connects the coupon list fragment's two view fields to the views in its inflated layout, and
 * clears them again. bind looks up each id with findRequiredView, which fails when the id is
 * absent, then casts the view to the field's type; unbind sets both fields back to null.
 */
package com.alvinor.mtbs.zhongyitonggou.couponmy.cell;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class CouponMyCellFragment$$ViewBinder<T extends CouponMyCellFragment> implements ButterKnife.ViewBinder<T> {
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
