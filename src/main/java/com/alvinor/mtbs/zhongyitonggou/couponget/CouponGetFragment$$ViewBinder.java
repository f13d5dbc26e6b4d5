/*
 * Binds the fragment's rvIcon field to the R.id.rv_icon view found in the given source, and clears
 * it on unbind.
 */
package com.alvinor.mtbs.zhongyitonggou.couponget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class CouponGetFragment$$ViewBinder<T extends CouponGetFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup, so a layout without rv_icon fails here rather than leaving rvIcon null.
    view = finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
    target.rvIcon = finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
  }

  @Override
  public void unbind(T target) {
    target.rvIcon = null;
  }
}
