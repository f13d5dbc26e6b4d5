package com.alvinor.mtbs.newmatan.photo;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of PhotoActivity by id (what ButterKnife generates for it).
 */
public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.vp_photo, "field 'vpPhoto'");
      target.vpPhoto = finder.castView(view, R.id.vp_photo, "field 'vpPhoto'");
      view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
      target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
  }

  @Override public void unbind(T target) {
      target.vpPhoto = null;
      target.tvIndex = null;
  }
}
