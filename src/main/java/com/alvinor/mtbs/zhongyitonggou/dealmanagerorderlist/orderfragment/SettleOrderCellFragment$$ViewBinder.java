/*
 * Binds the fragment's RecyclerView and ImageView from the source by id, and clears both
 * references on unbind so the fragment keeps no stale views.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderlist.orderfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class SettleOrderCellFragment$$ViewBinder<T extends SettleOrderCellFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Required lookups make a layout missing either id fail at bind time instead of leaving a
        // null field.
        view = (View) finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
        target.rvIcon = (RecyclerView) finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
        view = (View) finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
        target.ivEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.rvIcon = null;
        target.ivEmpty = null;
    }
}
