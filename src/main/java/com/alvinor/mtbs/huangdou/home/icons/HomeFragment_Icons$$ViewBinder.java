/*
 * Connects HomeFragment_Icons fields to views in its inflated layout. bind looks up each id,
 * failing if the view is missing, and casts it into the matching field, while unbind clears those
 * fields again.
 */
package com.alvinor.mtbs.huangdou.home.icons;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class HomeFragment_Icons$$ViewBinder<T extends HomeFragment_Icons> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rvIcon'");
    target.rvIcon = finder.castView(view, R.id.rv, "field 'rvIcon'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView, so the fragment keeps no references to
   * views that are destroyed.
   */
  @Override public void unbind(T target) {
    target.rvIcon = null;
    target.ivPic = null;
  }
}
