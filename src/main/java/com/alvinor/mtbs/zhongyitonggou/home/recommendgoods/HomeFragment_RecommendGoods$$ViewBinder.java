/*
 * Binder that ButterKnife uses for HomeFragment_RecommendGoods. bind looks up four views in the
 * given source and assigns them to the fragment's fields, and unbind clears those same fields.
 */
package com.alvinor.mtbs.zhongyitonggou.home.recommendgoods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class HomeFragment_RecommendGoods$$ViewBinder<T extends HomeFragment_RecommendGoods> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is not in the layout.
    // castView checks that the view matches the field's type before the assignment.
    view = (View) finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
    target.rvIcon = (RecyclerView) finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_moreload, "field 'tvMoreload'");
    target.tvMoreload = (TextView) finder.castView(view, R.id.tv_moreload, "field 'tvMoreload'");
    view = (View) finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = (LinearLayout) finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = (View) finder.findRequiredView(source, R.id.ll_iv, "field 'mLlIv'");
    target.mLlIv = (LinearLayout) finder.castView(view, R.id.ll_iv, "field 'mLlIv'");
  }

  @Override
  public void unbind(final T target) {
    // Nulling the fields drops the references to views the fragment no longer shows once its view
    // is destroyed.
    target.rvIcon = null;
    target.tvMoreload = null;
    target.llMain = null;
    target.mLlIv = null;
  }
}
