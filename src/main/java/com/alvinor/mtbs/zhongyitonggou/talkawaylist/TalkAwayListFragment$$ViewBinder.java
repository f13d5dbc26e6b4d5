/*
 * Binds the seven widget fields of TalkAwayListFragment to views looked up by id, and clears them
 * again. bind must run before any of those fields are read, and unbind nulls them so the fragment
 * holds no views once its view is gone.
 */
package com.alvinor.mtbs.zhongyitonggou.talkawaylist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class TalkAwayListFragment$$ViewBinder<T extends TalkAwayListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field description when the id is missing from
   * source. castView then casts to the field's declared type, so a layout view of another type
   * fails here and not at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_remain, "field 'tvRemain'");
    target.tvRemain = finder.castView(view, R.id.tv_remain, "field 'tvRemain'");
    view = finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
    target.rvIcon = finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = finder.castView(view, R.id.iv_cart, "field 'ivCart'");
    view = finder.findRequiredView(source, R.id.tv_peisongfei, "field 'tvPeisongfei'");
    target.tvPeisongfei = finder.castView(view, R.id.tv_peisongfei, "field 'tvPeisongfei'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_jiesuan, "field 'tvJiesuan'");
    target.tvJiesuan = finder.castView(view, R.id.tv_jiesuan, "field 'tvJiesuan'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
  }

  /**
   * Clears exactly the fields set in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.tvRemain = null;
    target.rvIcon = null;
    target.ivCart = null;
    target.tvPeisongfei = null;
    target.tvPrice = null;
    target.tvJiesuan = null;
    target.llMain = null;
  }
}
