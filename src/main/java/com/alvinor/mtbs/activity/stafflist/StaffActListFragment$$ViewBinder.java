/*
 * Connects the fragment's annotated view fields to the views of an inflated layout and releases
 * them again. bind looks up each layout id in source, checks that the view exists and has the
 * field's type, and assigns it to the target. unbind clears the same fields. The fragment calls
 * ButterKnife.bind after inflating its layout and ButterKnife.unbind in onDestroyView, so the
 * fields hold views only between those two calls.
 */
package com.alvinor.mtbs.activity.stafflist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.alvinor.mtbs.R;

/**
 * The type parameter lets the same binder serve StaffActListFragment and any subclass of it.
 */
public class StaffActListFragment$$ViewBinder<T extends StaffActListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source. The quoted text names the field in
    // that error message.
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    // castView checks the view against the field's declared type, here LinearLayout, and reports
    // the same field name if the type does not match.
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tvJifen'");
    target.tvJifen = finder.castView(view, R.id.tv_jifen, "field 'tvJifen'");
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_zhiwei, "field 'tvZhiwei'");
    target.tvZhiwei = finder.castView(view, R.id.tv_zhiwei, "field 'tvZhiwei'");
    view = finder.findRequiredView(source, R.id.tv_shangbanshijian, "field 'tvShangbanshijian'");
    target.tvShangbanshijian = finder.castView(view, R.id.tv_shangbanshijian, "field 'tvShangbanshijian'");
    view = finder.findRequiredView(source, R.id.tv_xiabanshijian, "field 'tvXiabanshijian'");
    target.tvXiabanshijian = finder.castView(view, R.id.tv_xiabanshijian, "field 'tvXiabanshijian'");
    view = finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
    target.rvIcon = finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
    view = finder.findRequiredView(source, R.id.tv_kaoqin, "field 'tvKaoqin'");
    target.tvKaoqin = finder.castView(view, R.id.tv_kaoqin, "field 'tvKaoqin'");
    view = finder.findRequiredView(source, R.id.tv_chidao, "field 'tvChidao'");
    target.tvChidao = finder.castView(view, R.id.tv_chidao, "field 'tvChidao'");
    view = finder.findRequiredView(source, R.id.tv_zaotui, "field 'tvZaotui'");
    target.tvZaotui = finder.castView(view, R.id.tv_zaotui, "field 'tvZaotui'");
    view = finder.findRequiredView(source, R.id.tv_chuchai, "field 'tvChuchai'");
    target.tvChuchai = finder.castView(view, R.id.tv_chuchai, "field 'tvChuchai'");
    view = finder.findRequiredView(source, R.id.tv_peixun, "field 'tvPeixun'");
    target.tvPeixun = finder.castView(view, R.id.tv_peixun, "field 'tvPeixun'");
    // The banner is bound like the plain widgets; the fragment changes its height later.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.tv_xiuxi, "field 'tvXiuxi'");
    target.tvXiuxi = finder.castView(view, R.id.tv_xiuxi, "field 'tvXiuxi'");
    view = finder.findRequiredView(source, R.id.tv_kecheng, "field 'tvKecheng'");
    target.tvKecheng = finder.castView(view, R.id.tv_kecheng, "field 'tvKecheng'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the fragment's references to the old view tree, so those views
    // can be released after onDestroyView.
    target.llMain = null;
    target.tvJifen = null;
    target.ivHeader = null;
    target.tvUsername = null;
    target.tvZhiwei = null;
    target.tvShangbanshijian = null;
    target.tvXiabanshijian = null;
    target.rvIcon = null;
    target.tvKaoqin = null;
    target.tvChidao = null;
    target.tvZaotui = null;
    target.tvChuchai = null;
    target.tvPeixun = null;
    target.convenientBanner = null;
    target.tvXiuxi = null;
    target.tvKecheng = null;
  }
}
