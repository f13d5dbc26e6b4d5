/*
 * Wires the fragment's rvcard, tvWatch and llWaimai fields to the views with matching ids in the
 * inflated layout. findRequiredView fails when an id is missing rather than leaving a field null.
 * unbind clears all three fields, so the fragment holds no views once its layout is gone.
 */
package com.alvinor.mtbs.zhongyitonggou.zytgshop.zytgshopproduct;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class ZytgShopProductFragment$$ViewBinder<T extends ZytgShopProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvcard, "field 'rvcard'");
    target.rvcard = finder.castView(view, R.id.rvcard, "field 'rvcard'");
    view = finder.findRequiredView(source, R.id.tv_watch, "field 'tvWatch'");
    target.tvWatch = finder.castView(view, R.id.tv_watch, "field 'tvWatch'");
    view = finder.findRequiredView(source, R.id.ll_waimai, "field 'llWaimai'");
    target.llWaimai = finder.castView(view, R.id.ll_waimai, "field 'llWaimai'");
  }

  @Override public void unbind(T target) {
    target.rvcard = null;
    target.tvWatch = null;
    target.llWaimai = null;
  }
}
