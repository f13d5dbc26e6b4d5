/*
 * Connects the fragment's annotated view fields to the views in its inflated layout and later
 * releases them. bind looks up each required view by resource id in the given source, casts it to
 * the field's declared type and stores it on the target. The text such as "field
 * 'openAccountName'" only names the field in the error ButterKnife raises when a required view is
 * missing or has the wrong type. unbind must run once the views are destroyed, which the fragment
 * does from onDestroyView.
 */
package com.alvinor.mtbs.activity.billing.openaccount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.suke.widget.SwitchButton;
import com.alvinor.mtbs.R;

public class OpenAccountFragment$$ViewBinder<T extends com.alvinor.mtbs.activity.billing.openaccount.OpenAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each found view is cast and assigned before the
    // next lookup overwrites it.
    View view;
    // findRequiredView fails at once if the layout lacks this id, so every id listed here must
    // exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.open_account_name, "field 'openAccountName'");
    target.openAccountName = finder.castView(view, R.id.open_account_name, "field 'openAccountName'");
    view = finder.findRequiredView(source, R.id.open_account_phone, "field 'openAccountPhone'");
    target.openAccountPhone = finder.castView(view, R.id.open_account_phone, "field 'openAccountPhone'");
    view = finder.findRequiredView(source, R.id.open_account_identif, "field 'openAccountIdentif'");
    target.openAccountIdentif = finder.castView(view, R.id.open_account_identif, "field 'openAccountIdentif'");
    view = finder.findRequiredView(source, R.id.open_account_source, "field 'openAccountSource'");
    target.openAccountSource = finder.castView(view, R.id.open_account_source, "field 'openAccountSource'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.open_account_remark, "field 'openAccountRemark'");
    target.openAccountRemark = finder.castView(view, R.id.open_account_remark, "field 'openAccountRemark'");
    view = finder.findRequiredView(source, R.id.open_account_confirm, "field 'openAccountConfirm'");
    target.openAccountConfirm = finder.castView(view, R.id.open_account_confirm, "field 'openAccountConfirm'");
    view = finder.findRequiredView(source, R.id.sb_open_acccount, "field 'sbOpenAcccount'");
    target.sbOpenAcccount = finder.castView(view, R.id.sb_open_acccount, "field 'sbOpenAcccount'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.open_account_birthday, "field 'openAccountBirthday'");
    target.openAccountBirthday = finder.castView(view, R.id.open_account_birthday, "field 'openAccountBirthday'");
  }

  /**
   * Nulling every field lets the fragment outlive its view hierarchy without keeping the old views
   * alive; any field use after this point meets null.
   */
  @Override
  public void unbind(T target) {
    target.openAccountName = null;
    target.openAccountPhone = null;
    target.openAccountIdentif = null;
    target.openAccountSource = null;
    target.rvList = null;
    target.openAccountRemark = null;
    target.openAccountConfirm = null;
    target.sbOpenAcccount = null;
    target.radioGroup = null;
    target.openAccountBirthday = null;
  }
}
