package com.alvinor.mtbs.newmatan.search;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of SearchActivity by id (what ButterKnife generates for it).
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.et_keyword, "field 'mEtKeyword'");
      target.mEtKeyword = finder.castView(view, R.id.et_keyword, "field 'mEtKeyword'");
      view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch'");
      target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
      view = finder.findRequiredView(source, R.id.back_img, "field 'mBack'");
      target.mBack = finder.castView(view, R.id.back_img, "field 'mBack'");
      view = finder.findRequiredView(source, R.id.rl_history, "field 'mRlHistory'");
      target.mRlHistory = finder.castView(view, R.id.rl_history, "field 'mRlHistory'");
      view = finder.findRequiredView(source, R.id.rv_history, "field 'mRvHistory'");
      target.mRvHistory = finder.castView(view, R.id.rv_history, "field 'mRvHistory'");
      view = finder.findRequiredView(source, R.id.tv_cleardata, "field 'mTvCleardata'");
      target.mTvCleardata = finder.castView(view, R.id.tv_cleardata, "field 'mTvCleardata'");
      view = finder.findRequiredView(source, R.id.ll_result, "field 'mLlResult'");
      target.mLlResult = finder.castView(view, R.id.ll_result, "field 'mLlResult'");
      view = finder.findRequiredView(source, R.id.ll_conditions, "field 'mLlConditions'");
      target.mLlConditions = finder.castView(view, R.id.ll_conditions, "field 'mLlConditions'");
      view = finder.findRequiredView(source, R.id.tv_sort_default, "field 'mTvSortDefault'");
      target.mTvSortDefault = finder.castView(view, R.id.tv_sort_default, "field 'mTvSortDefault'");
      view = finder.findRequiredView(source, R.id.tv_sort_sale, "field 'mTvSortSale'");
      target.mTvSortSale = finder.castView(view, R.id.tv_sort_sale, "field 'mTvSortSale'");
      view = finder.findRequiredView(source, R.id.tv_sort_price, "field 'mTvSortPrice'");
      target.mTvSortPrice = finder.castView(view, R.id.tv_sort_price, "field 'mTvSortPrice'");
      view = finder.findRequiredView(source, R.id.rv_search, "field 'rvSearch'");
      target.rvSearch = finder.castView(view, R.id.rv_search, "field 'rvSearch'");
      view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
      target.mTvEmpty = finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
  }

  @Override public void unbind(T target) {
      target.mEtKeyword = null;
      target.mTvSearch = null;
      target.mBack = null;
      target.mRlHistory = null;
      target.mRvHistory = null;
      target.mTvCleardata = null;
      target.mLlResult = null;
      target.mLlConditions = null;
      target.mTvSortDefault = null;
      target.mTvSortSale = null;
      target.mTvSortPrice = null;
      target.rvSearch = null;
      target.mTvEmpty = null;
  }
}
