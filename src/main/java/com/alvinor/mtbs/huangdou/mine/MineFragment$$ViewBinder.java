package com.alvinor.mtbs.huangdou.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of MineFragment by id (what ButterKnife generates for it).
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.rv_buttons, "field 'rvButtons'");
    target.rvButtons = finder.castView(view, R.id.rv_buttons, "field 'rvButtons'");
  }

  @Override public void unbind(T target) {
    target.llMain = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvLevel = null;
    target.tvIntegral = null;
    target.rvButtons = null;
  }
}
