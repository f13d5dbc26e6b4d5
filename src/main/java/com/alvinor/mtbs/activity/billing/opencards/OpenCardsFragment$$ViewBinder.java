/*
 * Connects the fragment's eight @Bind fields to views in its inflated layout and releases them
 * again. bind looks up each id under source with findRequiredView, which fails when the id is
 * absent, then castView casts the view to the field's declared type. The quoted field text names
 * the field in either failure message. unbind sets every field back to null; the fragment calls it
 * from onDestroyView so the destroyed view tree is not kept alive.
 */
package com.alvinor.mtbs.activity.billing.opencards;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class OpenCardsFragment$$ViewBinder<T extends com.alvinor.mtbs.activity.billing.opencards.OpenCardsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are assigned directly, so the fragment's bound fields must stay non-private and in
    // this package, and each id here must match its @Bind annotation.
    view = finder.findRequiredView(source, R.id.btn_pos_click, "field 'btnPosClick'");
    target.btnPosClick = finder.castView(view, R.id.btn_pos_click, "field 'btnPosClick'");
    view = finder.findRequiredView(source, R.id.et_opencards_cards, "field 'etOpencardsCards'");
    target.etOpencardsCards = finder.castView(view, R.id.et_opencards_cards, "field 'etOpencardsCards'");
    view = finder.findRequiredView(source, R.id.btn_search_VIP, "field 'btnSearchVIP'");
    target.btnSearchVIP = finder.castView(view, R.id.btn_search_VIP, "field 'btnSearchVIP'");
    view = finder.findRequiredView(source, R.id.et_opencards_phone, "field 'etOpencardsPhone'");
    target.etOpencardsPhone = finder.castView(view, R.id.et_opencards_phone, "field 'etOpencardsPhone'");
    view = finder.findRequiredView(source, R.id.et_opencards_type, "field 'etOpencardsType'");
    target.etOpencardsType = finder.castView(view, R.id.et_opencards_type, "field 'etOpencardsType'");
    view = finder.findRequiredView(source, R.id.et_opencards_remark, "field 'etOpencardsRemark'");
    target.etOpencardsRemark = finder.castView(view, R.id.et_opencards_remark, "field 'etOpencardsRemark'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.open_cards_confim, "field 'openCardsConfim'");
    target.openCardsConfim = finder.castView(view, R.id.open_cards_confim, "field 'openCardsConfim'");
  }

  @Override
  public void unbind(T target) {
    target.btnPosClick = null;
    target.etOpencardsCards = null;
    target.btnSearchVIP = null;
    target.etOpencardsPhone = null;
    target.etOpencardsType = null;
    target.etOpencardsRemark = null;
    target.rvList = null;
    target.openCardsConfim = null;
  }
}
