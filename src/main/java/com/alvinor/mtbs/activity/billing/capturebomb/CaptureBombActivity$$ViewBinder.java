/*
 * ButterKnife binder that connects the three views of CaptureBombActivity to its fields by
 * resource id and clears them again. bind runs during ButterKnife.bind in onCreate, and unbind
 * drops the references.
 */
package com.alvinor.mtbs.activity.billing.capturebomb;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class CaptureBombActivity$$ViewBinder<T extends com.alvinor.mtbs.activity.billing.capturebomb.CaptureBombActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field from the
    // description string, so a layout change that drops one of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.et_capture_number, "field 'etCaptureNumber'");
    target.etCaptureNumber = finder.castView(view, R.id.et_capture_number, "field 'etCaptureNumber'");
    view = finder.findRequiredView(source, R.id.iv_capture_scan, "field 'ivCaptureScan'");
    target.ivCaptureScan = finder.castView(view, R.id.iv_capture_scan, "field 'ivCaptureScan'");
    view = finder.findRequiredView(source, R.id.tv_capture_confirm, "field 'tvCaptureConfirm'");
    target.tvCaptureConfirm = finder.castView(view, R.id.tv_capture_confirm, "field 'tvCaptureConfirm'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null releases the view references, so after unbind the activity must
    // not touch these views.
    target.etCaptureNumber = null;
    target.ivCaptureScan = null;
    target.tvCaptureConfirm = null;
  }
}
