/*
 * Binds eleven TextViews of DailyLogDetailActivity by id and clears them all on unbind. Each
 * lookup is required, so bind fails if the layout lacks any of these ids or holds a non-TextView
 * under one, instead of leaving a null field.
 */
package com.alvinor.mtbs.newmatan.daliylog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class DailyLogDetailActivity$$ViewBinder<T extends DailyLogDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name in each description string is what appears in the error when the lookup
    // fails.
    view = finder.findRequiredView(source, R.id.number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.tvstate, "field 'mTvstate'");
    target.mTvstate = finder.castView(view, R.id.tvstate, "field 'mTvstate'");
    view = finder.findRequiredView(source, R.id.payway, "field 'mPayway'");
    target.mPayway = finder.castView(view, R.id.payway, "field 'mPayway'");
    view = finder.findRequiredView(source, R.id.paydetail, "field 'mPaydetail'");
    target.mPaydetail = finder.castView(view, R.id.paydetail, "field 'mPaydetail'");
    view = finder.findRequiredView(source, R.id.payid, "field 'mPayid'");
    target.mPayid = finder.castView(view, R.id.payid, "field 'mPayid'");
    view = finder.findRequiredView(source, R.id.paytime, "field 'mPaytime'");
    target.mPaytime = finder.castView(view, R.id.paytime, "field 'mPaytime'");
    // The tv_ views are the ones DailyLogDetailActivity fills from the log; payway, paydetail,
    // payid and paytime are bound but never given text there.
    view = finder.findRequiredView(source, R.id.tv_payway, "field 'mTvPayway'");
    target.mTvPayway = finder.castView(view, R.id.tv_payway, "field 'mTvPayway'");
    view = finder.findRequiredView(source, R.id.tv_paydetail, "field 'mTvPaydetail'");
    target.mTvPaydetail = finder.castView(view, R.id.tv_paydetail, "field 'mTvPaydetail'");
    view = finder.findRequiredView(source, R.id.tv_payid, "field 'mTvPayid'");
    target.mTvPayid = finder.castView(view, R.id.tv_payid, "field 'mTvPayid'");
    view = finder.findRequiredView(source, R.id.tv_paytime, "field 'mTvPaytime'");
    target.mTvPaytime = finder.castView(view, R.id.tv_paytime, "field 'mTvPaytime'");
    view = finder.findRequiredView(source, R.id.tvquestion, "field 'mTvquestion'");
    target.mTvquestion = finder.castView(view, R.id.tvquestion, "field 'mTvquestion'");
  }

  @Override public void unbind(T target) {
    // Every field set in bind is nulled here, so both lists must stay in step when a view is added
    // or removed.
    target.mNumber = null;
    target.mTvstate = null;
    target.mPayway = null;
    target.mPaydetail = null;
    target.mPayid = null;
    target.mPaytime = null;
    target.mTvPayway = null;
    target.mTvPaydetail = null;
    target.mTvPayid = null;
    target.mTvPaytime = null;
    target.mTvquestion = null;
  }
}
