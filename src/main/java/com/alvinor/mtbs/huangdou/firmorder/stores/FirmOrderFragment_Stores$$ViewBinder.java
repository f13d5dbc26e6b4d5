/*
 * Connects the order-confirmation fragment's view fields to its inflated layout, and later clears
 * them. bind looks up each id in the source view, casts the view to the field's declared type and
 * assigns it. unbind sets the same nineteen fields back to null, so the fragment keeps no views
 * after its view is destroyed. bind must run before any of these fields is read.
 */
package com.alvinor.mtbs.huangdou.firmorder.stores;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.suke.widget.SwitchButton;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.components.TitleTextview;

/**
 * T is bounded by the fragment class, so the binder can write its package-private fields directly;
 * this works because both classes share a package.
 */
public class FirmOrderFragment_Stores$$ViewBinder<T extends com.alvinor.mtbs.huangdou.firmorder.stores.FirmOrderFragment_Stores> implements ButterKnife.ViewBinder<T> {
  /**
   * In Butter Knife, findRequiredView fails with an error naming the quoted field when the id is
   * absent from source, so every one of these ids must exist in the layout being bound. The local
   * view is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_choice, "field 'cbChoice'");
    // castView casts to the target field's type, here CheckBox; an element of another type in the
    // layout makes the cast fail, with the same field text in the message.
    target.cbChoice = finder.castView(view, R.id.cb_choice, "field 'cbChoice'");
    view = finder.findRequiredView(source, R.id.goods_salvenum, "field 'goodsSalvenum'");
    target.goodsSalvenum = finder.castView(view, R.id.goods_salvenum, "field 'goodsSalvenum'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy'");
    target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    view = finder.findRequiredView(source, R.id.rl_button, "field 'rlButton'");
    target.rlButton = finder.castView(view, R.id.rl_button, "field 'rlButton'");
    view = finder.findRequiredView(source, R.id.tv_whether, "field 'tvWhether'");
    target.tvWhether = finder.castView(view, R.id.tv_whether, "field 'tvWhether'");
    view = finder.findRequiredView(source, R.id.tv_deduction, "field 'tvDeduction'");
    target.tvDeduction = finder.castView(view, R.id.tv_deduction, "field 'tvDeduction'");
    view = finder.findRequiredView(source, R.id.sb_isuse, "field 'sbIsuse'");
    target.sbIsuse = finder.castView(view, R.id.sb_isuse, "field 'sbIsuse'");
    view = finder.findRequiredView(source, R.id.rl_whether_user, "field 'rlWhetherUser'");
    target.rlWhetherUser = finder.castView(view, R.id.rl_whether_user, "field 'rlWhetherUser'");
    view = finder.findRequiredView(source, R.id.tv_account_amount, "field 'tvAccountAmount'");
    target.tvAccountAmount = finder.castView(view, R.id.tv_account_amount, "field 'tvAccountAmount'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.ll_current_balance, "field 'llCurrentBalance'");
    target.llCurrentBalance = finder.castView(view, R.id.ll_current_balance, "field 'llCurrentBalance'");
    view = finder.findRequiredView(source, R.id.tv_deductible_amount, "field 'tvDeductibleAmount'");
    target.tvDeductibleAmount = finder.castView(view, R.id.tv_deductible_amount, "field 'tvDeductibleAmount'");
    view = finder.findRequiredView(source, R.id.tv_deduction_sum, "field 'tvDeductionSum'");
    target.tvDeductionSum = finder.castView(view, R.id.tv_deduction_sum, "field 'tvDeductionSum'");
    view = finder.findRequiredView(source, R.id.ll_deduction_sum, "field 'llDeductionSum'");
    target.llDeductionSum = finder.castView(view, R.id.ll_deduction_sum, "field 'llDeductionSum'");
    view = finder.findRequiredView(source, R.id.tv_deduction_name, "field 'tvDeductionName'");
    target.tvDeductionName = finder.castView(view, R.id.tv_deduction_name, "field 'tvDeductionName'");
    view = finder.findRequiredView(source, R.id.rl_deduction_securities, "field 'rlDeductionSecurities'");
    target.rlDeductionSecurities = finder.castView(view, R.id.rl_deduction_securities, "field 'rlDeductionSecurities'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    // The fragment later gives rvIcon its layout manager and adapter, so those calls depend on
    // this assignment having run.
    view = finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
    target.rvIcon = finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView; after it, every bound
   * field is null, so code running later must not read these views.
   */
  @Override public void unbind(T target) {
    target.cbChoice = null;
    target.goodsSalvenum = null;
    target.btnBuy = null;
    target.rlButton = null;
    target.tvWhether = null;
    target.tvDeduction = null;
    target.sbIsuse = null;
    target.rlWhetherUser = null;
    target.tvAccountAmount = null;
    target.tvAmount = null;
    target.llCurrentBalance = null;
    target.tvDeductibleAmount = null;
    target.tvDeductionSum = null;
    target.llDeductionSum = null;
    target.tvDeductionName = null;
    target.rlDeductionSecurities = null;
    target.tvRemark = null;
    target.rvIcon = null;
    target.rlMain = null;
  }
}
