/*
 * ButterKnife.bind on SettlementPaymentActivity reaches this class. Its bind copies each view,
 * found by id in the inflated layout, into the matching package-visible field, and its unbind
 * clears the same fields.
 */
package com.alvinor.mtbs.activity.billing.settlementpayment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class SettlementPaymentActivity$$ViewBinder<T extends SettlementPaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if an id is missing from the layout, naming the field in its
    // message, and castView casts to the field's declared type, so layout ids and field types must
    // agree.
    View view;
    view = finder.findRequiredView(source, R.id.tv_still_pay, "field 'tvStillPay'");
    target.tvStillPay = finder.castView(view, R.id.tv_still_pay, "field 'tvStillPay'");
    view = finder.findRequiredView(source, R.id.tv_owe, "field 'tvOwe'");
    target.tvOwe = finder.castView(view, R.id.tv_owe, "field 'tvOwe'");
    view = finder.findRequiredView(source, R.id.re_settlement, "field 'reSettlement'");
    target.reSettlement = finder.castView(view, R.id.re_settlement, "field 'reSettlement'");
    view = finder.findRequiredView(source, R.id.iv_finish, "field 'ivFinish'");
    target.ivFinish = finder.castView(view, R.id.iv_finish, "field 'ivFinish'");
    view = finder.findRequiredView(source, R.id.et_pay_money, "field 'etPayMoney'");
    target.etPayMoney = finder.castView(view, R.id.et_pay_money, "field 'etPayMoney'");
    view = finder.findRequiredView(source, R.id.iv_pay_round, "field 'ivPayRound'");
    target.ivPayRound = finder.castView(view, R.id.iv_pay_round, "field 'ivPayRound'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same six fields that bind set, after which the activity must not use them.
    target.tvStillPay = null;
    target.tvOwe = null;
    target.reSettlement = null;
    target.ivFinish = null;
    target.etPayMoney = null;
    target.ivPayRound = null;
  }
}
