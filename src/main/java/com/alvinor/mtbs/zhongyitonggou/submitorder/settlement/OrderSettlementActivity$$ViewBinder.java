/*
 * Connects the settlement screen's layout to its fields. bind looks up each of seven views by
 * resource id in the given source and casts it to the field's declared type. unbind clears the
 * same fields. bind must run after the layout is set, because every lookup is required, and the
 * quoted string names the field in the failure message.
 */
package com.alvinor.mtbs.zhongyitonggou.submitorder.settlement;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class OrderSettlementActivity$$ViewBinder<T extends com.alvinor.mtbs.zhongyitonggou.submitorder.settlement.OrderSettlementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused view variable holds each lookup before its cast. Each id must exist in the
    // layout, or findRequiredView throws and names the quoted field.
    View view;
    view = finder.findRequiredView(source, R.id.rv_icon, "field 'mRvIcon'");
    target.mRvIcon = finder.castView(view, R.id.rv_icon, "field 'mRvIcon'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'mTvAmount'");
    target.mTvAmount = finder.castView(view, R.id.tv_amount, "field 'mTvAmount'");
    view = finder.findRequiredView(source, R.id.tv_payway, "field 'mTvPayway'");
    target.mTvPayway = finder.castView(view, R.id.tv_payway, "field 'mTvPayway'");
    view = finder.findRequiredView(source, R.id.tv_password, "field 'mTvPassword'");
    target.mTvPassword = finder.castView(view, R.id.tv_password, "field 'mTvPassword'");
    view = finder.findRequiredView(source, R.id.tv_lijizhifu, "field 'mTvLijizhifu'");
    target.mTvLijizhifu = finder.castView(view, R.id.tv_lijizhifu, "field 'mTvLijizhifu'");
    view = finder.findRequiredView(source, R.id.ll_fukuan, "field 'mLlFukuan'");
    target.mLlFukuan = finder.castView(view, R.id.ll_fukuan, "field 'mLlFukuan'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'mLlMain'");
    target.mLlMain = finder.castView(view, R.id.ll_main, "field 'mLlMain'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above is nulled here so the target stops holding views once unbound. A
    // field added to bind needs a matching line here.
    target.mRvIcon = null;
    target.mTvAmount = null;
    target.mTvPayway = null;
    target.mTvPassword = null;
    target.mTvLijizhifu = null;
    target.mLlFukuan = null;
    target.mLlMain = null;
  }
}
