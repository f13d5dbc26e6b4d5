/*
 * ButterKnife binder for ZytgShopInfoFragment. It runs when ButterKnife.bind is called and fills
 * the three @Bind fields from the inflated layout, and unbind clears them again.
 */
package com.alvinor.mtbs.zhongyitonggou.zytgshop.zytgshopinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class ZytgShopInfoFragment$$ViewBinder<T extends ZytgShopInfoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        View view;
        // findRequiredView throws when the id is absent, with the description naming the field.
        // castView then checks that the view has the field's type.
        view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = (ImageView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = (View) finder.findRequiredView(source, R.id.tv_erweima, "field 'tvErweima'");
        target.tvErweima = (ImageView) finder.castView(view, R.id.tv_erweima, "field 'tvErweima'");
        view = (View) finder.findRequiredView(source, R.id.tv_getyouhuiquan, "field 'tvGetyouhuiquan'");
        target.tvGetyouhuiquan = (TextView) finder.castView(view, R.id.tv_getyouhuiquan, "field 'tvGetyouhuiquan'");
    }

    @Override
    public void unbind(T target) {
        // Clears the references so the fragment does not keep destroyed views.
        target.tvPhone = null;
        target.tvErweima = null;
        target.tvGetyouhuiquan = null;
    }
}
