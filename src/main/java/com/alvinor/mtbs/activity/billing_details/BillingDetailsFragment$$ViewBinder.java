/*
 * Connects the bill detail fragment's fields to views in its inflated layout. bind looks up each
 * id in source and requires it to exist, casts it to the field's type and assigns it. unbind sets
 * every one of those fields back to null so the fragment holds no views after they are destroyed.
 */
package com.alvinor.mtbs.activity.billing_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * The target type is bounded to BillingDetailsFragment so the binder can write that class's
 * package-visible fields directly.
 */
public class BillingDetailsFragment$$ViewBinder<T extends com.alvinor.mtbs.activity.billing_details.BillingDetailsFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string passed with each lookup names the field, so the error for a missing or
        // wrongly typed view points at the field and not only at the id.
        view = finder.findRequiredView(source, R.id.iv_frgback, "field 'ivFrgback'");
        target.ivFrgback = (ImageView) finder.castView(view, R.id.iv_frgback, "field 'ivFrgback'");
        view = finder.findRequiredView(source, R.id.tv_Money, "field 'tvMoney'");
        target.tvMoney = (TextView) finder.castView(view, R.id.tv_Money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.transaction_results, "field 'transactionResults'");
        target.transactionResults = (TextView) finder.castView(view, R.id.transaction_results, "field 'transactionResults'");
        view = finder.findRequiredView(source, R.id.tv_bank_card, "field 'tvBankCard'");
        target.tvBankCard = (TextView) finder.castView(view, R.id.tv_bank_card, "field 'tvBankCard'");
        view = finder.findRequiredView(source, R.id.tv_Recharge, "field 'tvRecharge'");
        target.tvRecharge = (TextView) finder.castView(view, R.id.tv_Recharge, "field 'tvRecharge'");
        view = finder.findRequiredView(source, R.id.tv_classification, "field 'tvClassification'");
        target.tvClassification = (TextView) finder.castView(view, R.id.tv_classification, "field 'tvClassification'");
        view = finder.findRequiredView(source, R.id.tv_Account, "field 'tvAccount'");
        target.tvAccount = (TextView) finder.castView(view, R.id.tv_Account, "field 'tvAccount'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_billNumber, "field 'tvBillNumber'");
        target.tvBillNumber = (TextView) finder.castView(view, R.id.tv_billNumber, "field 'tvBillNumber'");
        view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy'");
        target.tvCopy = (TextView) finder.castView(view, R.id.tv_copy, "field 'tvCopy'");
        view = finder.findRequiredView(source, R.id.have_question, "field 'haveQuestion'");
        target.haveQuestion = (TextView) finder.castView(view, R.id.have_question, "field 'haveQuestion'");
    }

    /**
     * Must clear exactly the fields that bind assigns; a view added to bind but not nulled here
     * would stay referenced after its view is destroyed.
     */
    @Override public void unbind(T target) {
        target.ivFrgback = null;
        target.tvMoney = null;
        target.transactionResults = null;
        target.tvBankCard = null;
        target.tvRecharge = null;
        target.tvClassification = null;
        target.tvAccount = null;
        target.tvTime = null;
        target.tvBillNumber = null;
        target.tvCopy = null;
        target.haveQuestion = null;
    }
}
