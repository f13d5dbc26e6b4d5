/*
 * Binds the three views of the bill log list layout onto the fragment's fields, and clears them
 * again. bind looks up each id with findRequiredView, which fails when the id is absent, then
 * casts it to the field's type. unbind nulls the same fields, so the fragment keeps no view
 * references once its view is gone.
 */
package com.alvinor.mtbs.activity.billloglist;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.controller.LoadMoreRecyclerView;
import com.alvinor.mtbs.controller.expandtabview.ExpandTabView;

public class BillLogListFragment$$ViewBinder<T extends com.alvinor.mtbs.activity.billloglist.BillLogListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.expandtab_view, "field 'expandtabView'");
    target.expandtabView = finder.castView(view, R.id.expandtab_view, "field 'expandtabView'");
    view = finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
    target.rvIcon = finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in the fragment's onDestroyView; any access to these
    // fields after that sees null.
    target.llMain = null;
    target.expandtabView = null;
    target.rvIcon = null;
  }
}
