/*
 * Binds and releases the address section's widgets for FirmOrderFragment_Address through
 * ButterKnife. bind looks up each of the six required views in the inflated layout by id and casts
 * it into the matching fragment field. unbind sets the same fields back to null.
 */
package com.alvinor.mtbs.huangdou.firmorder.address;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class FirmOrderFragment_Address$$ViewBinder<T extends com.alvinor.mtbs.huangdou.firmorder.address.FirmOrderFragment_Address> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the layout, so
    // every bound id must exist in the view passed to ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.icon_address, "field 'iconAddress'");
    target.iconAddress = finder.castView(view, R.id.icon_address, "field 'iconAddress'");
    view = finder.findRequiredView(source, R.id.icon_arrow, "field 'iconArrow'");
    target.iconArrow = finder.castView(view, R.id.icon_arrow, "field 'iconArrow'");
    view = finder.findRequiredView(source, R.id.tt_receiver, "field 'ttReceiver'");
    target.ttReceiver = finder.castView(view, R.id.tt_receiver, "field 'ttReceiver'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tt_address, "field 'ttAddress'");
    target.ttAddress = finder.castView(view, R.id.tt_address, "field 'ttAddress'");
  }

  @Override
  public void unbind(T target) {
    // Runs from ButterKnife.unbind in onDestroyView, dropping references to the destroyed layout's
    // views.
    target.llMain = null;
    target.iconAddress = null;
    target.iconArrow = null;
    target.ttReceiver = null;
    target.tvPhone = null;
    target.ttAddress = null;
  }
}
