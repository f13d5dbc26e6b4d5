/*
 * Binds the product detail activity's view fields to views in its layout and clears them again.
 * bind looks each id up with findRequiredView, which throws if the id is missing. It then casts
 * the view to the field's declared type. unbind sets the same fields back to null so the activity
 * no longer holds the views.
 */
package com.alvinor.mtbs.zhongyitonggou.pruductdetail;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.widget.AmountViewCircle;

public class PruductDetailActivity$$ViewBinder<T extends com.alvinor.mtbs.zhongyitonggou.pruductdetail.PruductDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error message when the lookup or cast fails, so it
    // must name the field being filled.
    view = finder.findRequiredView(source, R.id.contentFrame, "field 'contentFrame'");
    target.contentFrame = finder.castView(view, R.id.contentFrame, "field 'contentFrame'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.abl_toolbar, "field 'ablToolbar'");
    target.ablToolbar = finder.castView(view, R.id.abl_toolbar, "field 'ablToolbar'");
    view = finder.findRequiredView(source, R.id.rl_action, "field 'rlAction'");
    target.rlAction = finder.castView(view, R.id.rl_action, "field 'rlAction'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The line field is a plain View, so the found view is assigned without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.storeFrame, "field 'storeFrame'");
    target.storeFrame = finder.castView(view, R.id.storeFrame, "field 'storeFrame'");
    view = finder.findRequiredView(source, R.id.tipFrame, "field 'tipFrame'");
    target.tipFrame = finder.castView(view, R.id.tipFrame, "field 'tipFrame'");
    view = finder.findRequiredView(source, R.id.ac_count, "field 'acCount'");
    target.acCount = finder.castView(view, R.id.ac_count, "field 'acCount'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
  }

  @Override public void unbind(T target) {
    target.contentFrame = null;
    target.toolbar = null;
    target.ablToolbar = null;
    target.rlAction = null;
    target.line = null;
    target.storeFrame = null;
    target.tipFrame = null;
    target.acCount = null;
    target.tvCommit = null;
  }
}
