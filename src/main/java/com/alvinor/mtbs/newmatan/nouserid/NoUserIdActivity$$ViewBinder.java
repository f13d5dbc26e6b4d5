package com.alvinor.mtbs.newmatan.nouserid;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of NoUserIdActivity by id (what ButterKnife generates for it).
 */
public class NoUserIdActivity$$ViewBinder<T extends NoUserIdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
      target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
      view = finder.findRequiredView(source, R.id.et_idnum, "field 'etIdnum'");
      target.etIdnum = finder.castView(view, R.id.et_idnum, "field 'etIdnum'");
      view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
      target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  @Override public void unbind(T target) {
      target.toolbar = null;
      target.etIdnum = null;
      target.btnSave = null;
  }
}
