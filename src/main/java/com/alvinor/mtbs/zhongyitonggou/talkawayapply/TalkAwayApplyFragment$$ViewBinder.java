/*
 * Binds and releases the nine views of TalkAwayApplyFragment by resource id, assigning straight
 * into its package-visible fields. bind runs when the fragment's view is inflated and unbind runs
 * when that view is destroyed, so the fields hold views only in between.
 */
package com.alvinor.mtbs.zhongyitonggou.talkawayapply;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class TalkAwayApplyFragment$$ViewBinder<T extends com.alvinor.mtbs.zhongyitonggou.talkawayapply.TalkAwayApplyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which throws if the id is absent from source,
   * then cast to the field's type; a wrong widget type in the layout also fails here, with the
   * field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_starttime, "field 'tvStarttime'");
    target.tvStarttime = finder.castView(view, R.id.tv_starttime, "field 'tvStarttime'");
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime'");
    target.tvEndtime = finder.castView(view, R.id.tv_endtime, "field 'tvEndtime'");
    view = finder.findRequiredView(source, R.id.tv_peisongfanwei, "field 'tvPeisongfanwei'");
    target.tvPeisongfanwei = finder.castView(view, R.id.tv_peisongfanwei, "field 'tvPeisongfanwei'");
    view = finder.findRequiredView(source, R.id.tv_qisongjine, "field 'tvQisongjine'");
    target.tvQisongjine = finder.castView(view, R.id.tv_qisongjine, "field 'tvQisongjine'");
    view = finder.findRequiredView(source, R.id.tv_peisongfei, "field 'tvPeisongfei'");
    target.tvPeisongfei = finder.castView(view, R.id.tv_peisongfei, "field 'tvPeisongfei'");
    view = finder.findRequiredView(source, R.id.tv_mianfeisongjine, "field 'tvMianfeisongjine'");
    target.tvMianfeisongjine = finder.castView(view, R.id.tv_mianfeisongjine, "field 'tvMianfeisongjine'");
    view = finder.findRequiredView(source, R.id.tv_peisongshijian, "field 'tvPeisongshijian'");
    target.tvPeisongshijian = finder.castView(view, R.id.tv_peisongshijian, "field 'tvPeisongshijian'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no reference to a destroyed view
   * hierarchy; the fields must not be used again until the next bind.
   */
  @Override public void unbind(T target) {
    target.tvStarttime = null;
    target.tvEndtime = null;
    target.tvPeisongfanwei = null;
    target.tvQisongjine = null;
    target.tvPeisongfei = null;
    target.tvMianfeisongjine = null;
    target.tvPeisongshijian = null;
    target.tvCommit = null;
    target.llMain = null;
  }
}
