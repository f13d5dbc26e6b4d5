/*
 * Connects WuliuActivity's ButterKnife-annotated fields to the views in its layout. bind is called
 * from ButterKnife.bind(this) in onCreate, and unbind clears the same five fields.
 */
package com.alvinor.mtbs.huangdou.wuliu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.components.stepview.StepView;

public class WuliuActivity$$ViewBinder<T extends WuliuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks up the id in source and fails, quoting the given field
   * description, if the view is missing. castView then converts the found view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.state, "field 'mState'");
    target.mState = finder.castView(view, R.id.state, "field 'mState'");
    view = finder.findRequiredView(source, R.id.ordernum, "field 'mOrdernum'");
    target.mOrdernum = finder.castView(view, R.id.ordernum, "field 'mOrdernum'");
    view = finder.findRequiredView(source, R.id.company, "field 'mCompany'");
    target.mCompany = finder.castView(view, R.id.company, "field 'mCompany'");
    view = finder.findRequiredView(source, R.id.stepview, "field 'mStepview'");
    target.mStepview = finder.castView(view, R.id.stepview, "field 'mStepview'");
  }

  /**
   * Sets every bound field back to null so the activity no longer references its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mImage = null;
    target.mState = null;
    target.mOrdernum = null;
    target.mCompany = null;
    target.mStepview = null;
  }
}
