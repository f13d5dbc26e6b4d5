/*
 * Butter Knife binding for SettlementFragment. bind finds each required view by id in the source
 * and casts it into the fragment field of the same name, and unbind sets those nine fields back to
 * null so the fragment keeps no views after they are destroyed.
 */
package com.alvinor.mtbs.activity.billing.settlement;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.suke.widget.SwitchButton;
import com.alvinor.mtbs.R;

public class SettlementFragment$$ViewBinder<T extends com.alvinor.mtbs.activity.billing.settlement.SettlementFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from the inflated layout, and the quoted field
     * text goes into that error; castView casts to the field's declared type, so a layout widget
     * of another type fails here.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.re_settlement, "field 'reSettlement'");
        target.reSettlement = finder.castView(view, R.id.re_settlement, "field 'reSettlement'");
        view = finder.findRequiredView(source, R.id.re_list, "field 'reList'");
        target.reList = finder.castView(view, R.id.re_list, "field 'reList'");
        view = finder.findRequiredView(source, R.id.ll_use_cards, "field 'llUseCards'");
        target.llUseCards = finder.castView(view, R.id.ll_use_cards, "field 'llUseCards'");
        view = finder.findRequiredView(source, R.id.tv_owe, "field 'tvOwe'");
        target.tvOwe = finder.castView(view, R.id.tv_owe, "field 'tvOwe'");
        view = finder.findRequiredView(source, R.id.switch_button, "field 'switchButton'");
        target.switchButton = finder.castView(view, R.id.switch_button, "field 'switchButton'");
        view = finder.findRequiredView(source, R.id.owe, "field 'owe'");
        target.owe = finder.castView(view, R.id.owe, "field 'owe'");
        view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
        target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
        view = finder.findRequiredView(source, R.id.tv_total_amt, "field 'tvTotalAmt'");
        target.tvTotalAmt = finder.castView(view, R.id.tv_total_amt, "field 'tvTotalAmt'");
        view = finder.findRequiredView(source, R.id.tv_beyond, "field 'tvBeyond'");
        target.tvBeyond = finder.castView(view, R.id.tv_beyond, "field 'tvBeyond'");
    }

    /**
     * Reached through ButterKnife.unbind in the fragment's onDestroyView.
     */
    @Override
    public void unbind(T target) {
        target.reSettlement = null;
        target.reList = null;
        target.llUseCards = null;
        target.tvOwe = null;
        target.switchButton = null;
        target.owe = null;
        target.confirm = null;
        target.tvTotalAmt = null;
        target.tvBeyond = null;
    }
}
