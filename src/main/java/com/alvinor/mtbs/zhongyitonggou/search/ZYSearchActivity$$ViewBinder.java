/*
 * Connects ZYSearchActivity's view fields to the views in its layout for ButterKnife. bind looks
 * up each view by resource id in source, casts it to the field's type and stores it on the target.
 * unbind clears the same ten fields. bind has to run after the layout is set and before any of
 * these fields is read.
 */
package com.alvinor.mtbs.zhongyitonggou.search;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ZYSearchActivity$$ViewBinder<T extends com.alvinor.mtbs.zhongyitonggou.search.ZYSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view that must exist and then casts it to the field's type. The
   * quoted text names the field, so a missing or wrongly typed view reports which field failed.
   * The local view is reused for every lookup.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_keyword, "field 'mEtKeyword'");
    target.mEtKeyword = finder.castView(view, R.id.et_keyword, "field 'mEtKeyword'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.abl_toolbar, "field 'mAblToolbar'");
    target.mAblToolbar = finder.castView(view, R.id.abl_toolbar, "field 'mAblToolbar'");
    view = finder.findRequiredView(source, R.id.tv_historysearch, "field 'mTvHistorysearch'");
    target.mTvHistorysearch = finder.castView(view, R.id.tv_historysearch, "field 'mTvHistorysearch'");
    view = finder.findRequiredView(source, R.id.tv_cleardata, "field 'mTvCleardata'");
    target.mTvCleardata = finder.castView(view, R.id.tv_cleardata, "field 'mTvCleardata'");
    view = finder.findRequiredView(source, R.id.vg_tag, "field 'mVgTag'");
    target.mVgTag = finder.castView(view, R.id.vg_tag, "field 'mVgTag'");
    view = finder.findRequiredView(source, R.id.rl_history, "field 'mRlHistory'");
    target.mRlHistory = finder.castView(view, R.id.rl_history, "field 'mRlHistory'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshWidget'");
    target.mSwipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'mSwipeRefreshWidget'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.rv_search, "field 'rvSearch'");
    target.rvSearch = finder.castView(view, R.id.rv_search, "field 'rvSearch'");
  }

  /**
   * Sets to null exactly the fields that bind set, so the target keeps no view references after
   * unbinding. Any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mEtKeyword = null;
    target.mToolbar = null;
    target.mAblToolbar = null;
    target.mTvHistorysearch = null;
    target.mTvCleardata = null;
    target.mVgTag = null;
    target.mRlHistory = null;
    target.mSwipeRefreshWidget = null;
    target.mDrawerLayout = null;
    target.rvSearch = null;
  }
}
