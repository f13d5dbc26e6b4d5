package com.alvinor.mtbs.newmatan.mine.qr_code;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of MineQrCodeActivity by id (what ButterKnife generates for it).
 */
public class MineQrCodeActivity$$ViewBinder<T extends MineQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
      target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
      view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode'");
      target.ivQrcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrcode'");
      view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
      target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
      view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
      target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
  }

  @Override public void unbind(T target) {
      target.toolbar = null;
      target.ivQrcode = null;
      target.tvName = null;
      target.tvPhone = null;
  }
}
