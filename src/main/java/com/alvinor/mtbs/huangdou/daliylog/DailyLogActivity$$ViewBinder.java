/*
 * Connects DailyLogActivity's mRv field to the view with id rv, cast to RecyclerView, and sets it
 * back to null on unbind so the activity no longer holds that view.
 */
package com.alvinor.mtbs.huangdou.daliylog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class DailyLogActivity$$ViewBinder<T extends com.alvinor.mtbs.huangdou.daliylog.DailyLogActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = (RecyclerView) finder.castView(view, R.id.rv, "field 'mRv'");
  }

  @Override public void unbind(T target) {
    target.mRv = null;
  }
}
