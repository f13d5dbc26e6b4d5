package com.alvinor.mtbs.newmatan.address.address_new;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of AddressNewActivity by id (what ButterKnife generates for it).
 */
public class AddressNewActivity$$ViewBinder<T extends AddressNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
      target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
      view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
      target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
      view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
      target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
      view = finder.findRequiredView(source, R.id.et_province, "field 'etProvince'");
      target.etProvince = finder.castView(view, R.id.et_province, "field 'etProvince'");
      view = finder.findRequiredView(source, R.id.et_city, "field 'etCity'");
      target.etCity = finder.castView(view, R.id.et_city, "field 'etCity'");
      view = finder.findRequiredView(source, R.id.et_district, "field 'etDistrict'");
      target.etDistrict = finder.castView(view, R.id.et_district, "field 'etDistrict'");
      view = finder.findRequiredView(source, R.id.et_street, "field 'etStreet'");
      target.etStreet = finder.castView(view, R.id.et_street, "field 'etStreet'");
      view = finder.findRequiredView(source, R.id.et_idnum, "field 'etIdnum'");
      target.etIdnum = finder.castView(view, R.id.et_idnum, "field 'etIdnum'");
      view = finder.findRequiredView(source, R.id.cb_default, "field 'cbDefault'");
      target.cbDefault = finder.castView(view, R.id.cb_default, "field 'cbDefault'");
      view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
      target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  @Override public void unbind(T target) {
      target.toolbar = null;
      target.etName = null;
      target.etPhone = null;
      target.etProvince = null;
      target.etCity = null;
      target.etDistrict = null;
      target.etStreet = null;
      target.etIdnum = null;
      target.cbDefault = null;
      target.btnSave = null;
  }
}
