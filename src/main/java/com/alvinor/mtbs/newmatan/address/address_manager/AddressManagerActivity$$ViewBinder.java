package com.alvinor.mtbs.newmatan.address.address_manager;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of AddressManagerActivity by id (what ButterKnife generates for it).
 */
public class AddressManagerActivity$$ViewBinder<T extends AddressManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
      target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
      view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
      target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
      view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
      target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
      view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
      target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override public void unbind(T target) {
      target.toolbar = null;
      target.mRv = null;
      target.btnAdd = null;
      target.tvEmpty = null;
  }
}
