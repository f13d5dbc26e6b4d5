/*
 * Wires an AddRemarkActivity to its inflated layout: bind finds the toolbar, the input box and the
 * submit button by id, casts each one to its field's type and stores it on the target; unbind sets
 * the same three fields back to null.
 */
package com.alvinor.mtbs.zhongyitonggou.submitorder;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class AddRemarkActivity$$ViewBinder<T extends com.alvinor.mtbs.zhongyitonggou.submitorder.AddRemarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw and name the field in its message, so the layout
    // must contain all three views.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'mEtInput'");
    target.mEtInput = finder.castView(view, R.id.et_input, "field 'mEtInput'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mEtInput = null;
    target.mSubmit = null;
  }
}
