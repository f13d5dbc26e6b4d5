/*
 * Looks up the toolbar, app bar, shop list and placeholder layout of a ZYShopListActivity by
 * resource id, casts each and stores it in the matching field; unbind nulls them again.
 */
package com.alvinor.mtbs.zhongyitonggou.shoplist;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class ZYShopListActivity$$ViewBinder<T extends ZYShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a layout lacking any of these ids fails here rather than leaving a
    // null field; the quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.abl_toolbar, "field 'mAblToolbar'");
    target.mAblToolbar = finder.castView(view, R.id.abl_toolbar, "field 'mAblToolbar'");
    view = finder.findRequiredView(source, R.id.rv_icon, "field 'mRvIcon'");
    target.mRvIcon = finder.castView(view, R.id.rv_icon, "field 'mRvIcon'");
    view = finder.findRequiredView(source, R.id.ll_iv, "field 'mLlIv'");
    target.mLlIv = finder.castView(view, R.id.ll_iv, "field 'mLlIv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views once binding ends.
    target.mToolbar = null;
    target.mAblToolbar = null;
    target.mRvIcon = null;
    target.mLlIv = null;
  }
}
