/*
 * Connects TipInfoFragment's layout views to its fields and clears them again. bind looks up each
 * view by resource id and casts it to the field's type, and unbind sets every one of those fields
 * back to null.
 */
package com.alvinor.mtbs.zhongyitonggou.pruductdetail.tipinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

// Generated code from Butter Knife. Do not modify!
public class TipInfoFragment$$ViewBinder<T extends com.alvinor.mtbs.zhongyitonggou.pruductdetail.tipinfo.TipInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the inflated layout, so every listed id must
   * exist in the layout that source holds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
    target.rvIcon = finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
    view = finder.findRequiredView(source, R.id.tv_shopComment, "field 'tvShopComment'");
    target.tvShopComment = finder.castView(view, R.id.tv_shopComment, "field 'tvShopComment'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_youxiaoqi, "field 'tvYouxiaoqi'");
    target.tvYouxiaoqi = finder.castView(view, R.id.tv_youxiaoqi, "field 'tvYouxiaoqi'");
    view = finder.findRequiredView(source, R.id.ll_youxiaoqi, "field 'llYouxiaoqi'");
    target.llYouxiaoqi = finder.castView(view, R.id.ll_youxiaoqi, "field 'llYouxiaoqi'");
  }

  /**
   * Nulling the fields lets the view hierarchy be released while the retained fragment object
   * lives on, and the next bind refills them.
   */
  @Override public void unbind(T target) {
    target.llMain = null;
    target.rvIcon = null;
    target.tvShopComment = null;
    target.tvRemark = null;
    target.tvYouxiaoqi = null;
    target.llYouxiaoqi = null;
  }
}
