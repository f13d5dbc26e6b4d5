/*
 * Connects the collection screen's list field to its layout: bind looks up the view with id rv in
 * the source, requires it to exist and casts it into mRv, and unbind clears the field again.
 */
package com.alvinor.mtbs.huangdou.collect;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class CollectionActivity$$ViewBinder<T extends com.alvinor.mtbs.huangdou.collect.CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
  }

  @Override public void unbind(T target) {
    target.mRv = null;
  }
}
