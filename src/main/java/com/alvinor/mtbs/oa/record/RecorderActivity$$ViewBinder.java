/*
 * Wires RecorderActivity's six view fields to their layout views and clears them again. bind looks
 * up each id in the source, lets ButterKnife fail if a required view is absent, casts it to the
 * field's type and stores it on the target. unbind sets the same fields back to null so the target
 * no longer holds the views.
 */
package com.alvinor.mtbs.oa.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;

public class RecorderActivity$$ViewBinder<T extends com.alvinor.mtbs.oa.record.RecorderActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each pair finds the view and then casts it,
    // passing the id and field label for error messages.
    View view;
    view = finder.findRequiredView(source, R.id.tv_starttime, "field 'tvStarttime'");
    target.tvStarttime = finder.castView(view, R.id.tv_starttime, "field 'tvStarttime'");
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime'");
    target.tvEndtime = finder.castView(view, R.id.tv_endtime, "field 'tvEndtime'");
    view = finder.findRequiredView(source, R.id.ll_action, "field 'llAction'");
    target.llAction = finder.castView(view, R.id.ll_action, "field 'llAction'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_shiting, "field 'tvShiting'");
    target.tvShiting = finder.castView(view, R.id.tv_shiting, "field 'tvShiting'");
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'");
    target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
  }

  @Override public void unbind(T target) {
    target.tvStarttime = null;
    target.tvEndtime = null;
    target.llAction = null;
    target.tvTime = null;
    target.tvShiting = null;
    target.tvPublish = null;
  }
}
