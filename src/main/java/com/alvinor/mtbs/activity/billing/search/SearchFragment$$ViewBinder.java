/*
 * Connects SearchFragment's annotated fields to the views in an inflated layout and releases them
 * again. bind looks up each required id in source and casts it to the field's type. unbind clears
 * the same seven fields so the fragment holds no views after its view is destroyed.
 */
package com.alvinor.mtbs.activity.billing.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source, so
   * every one of these views must exist in the layout passed to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view = finder.findRequiredView(source, R.id.tv_total_amt, "field 'tvTotalAmt'");
    target.tvTotalAmt = finder.castView(view, R.id.tv_total_amt, "field 'tvTotalAmt'");
    view = finder.findRequiredView(source, R.id.rl_action, "field 'rlAction'");
    target.rlAction = finder.castView(view, R.id.rl_action, "field 'rlAction'");
    view = finder.findRequiredView(source, R.id.rv_search, "field 'rvSearch'");
    target.rvSearch = finder.castView(view, R.id.rv_search, "field 'rvSearch'");
    view = finder.findRequiredView(source, R.id.cb_choose_all, "field 'cbChooseAll'");
    target.cbChooseAll = finder.castView(view, R.id.cb_choose_all, "field 'cbChooseAll'");
  }

  /**
   * Keep this list in step with bind, so that every field assigned there is also cleared here.
   */
  @Override public void unbind(T target) {
    target.etPhoneNumber = null;
    target.tvSearch = null;
    target.confirm = null;
    target.tvTotalAmt = null;
    target.rlAction = null;
    target.rvSearch = null;
    target.cbChooseAll = null;
  }
}
