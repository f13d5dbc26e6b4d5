/*
 * Binds the toolbar, its app bar layout and the content frame of TalkAwayListActivity by id into
 * its fields, and nulls them again on unbind.
 */
package com.alvinor.mtbs.zhongyitonggou.talkawaylist;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class TalkAwayListActivity$$ViewBinder<T extends com.alvinor.mtbs.zhongyitonggou.talkawaylist.TalkAwayListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent from the inflated layout, and castView fails if
    // the view's type differs from the field's.
    view = finder.findRequiredView(source, R.id.contentFrame, "field 'contentFrame'");
    target.contentFrame = finder.castView(view, R.id.contentFrame, "field 'contentFrame'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.abl_toolbar, "field 'ablToolbar'");
    target.ablToolbar = finder.castView(view, R.id.abl_toolbar, "field 'ablToolbar'");
  }

  @Override public void unbind(T target) {
    target.contentFrame = null;
    target.toolbar = null;
    target.ablToolbar = null;
  }
}
