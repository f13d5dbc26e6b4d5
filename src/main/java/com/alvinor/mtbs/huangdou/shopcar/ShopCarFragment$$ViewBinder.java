/*
 * Connects each view field of ShopCarFragment to the view with the matching resource id inside
 * source, and unbind clears the same ten fields again. Every lookup is required. ButterKnife's
 * Finder throws if an id is missing or if the view cannot be cast to the field's type, and the
 * quoted field names only appear in those error messages.
 */
package com.alvinor.mtbs.huangdou.shopcar;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.components.TitleTextview;

public class ShopCarFragment$$ViewBinder<T extends ShopCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
    target.rvIcon = (RecyclerView) finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
    view = (View) finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy'");
    target.btnBuy = (TextView) finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    view = (View) finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = (RelativeLayout) finder.castView(view, R.id.rl_main, "field 'rlMain'");
    view = (View) finder.findRequiredView(source, R.id.cb_choice, "field 'cbChoice'");
    target.cbChoice = (CheckBox) finder.castView(view, R.id.cb_choice, "field 'cbChoice'");
    view = (View) finder.findRequiredView(source, R.id.goods_salvenum, "field 'goodsSalvenum'");
    target.goodsSalvenum = (TitleTextview) finder.castView(view, R.id.goods_salvenum, "field 'goodsSalvenum'");
    view = (View) finder.findRequiredView(source, R.id.rl_button, "field 'rlButton'");
    target.rlButton = (RelativeLayout) finder.castView(view, R.id.rl_button, "field 'rlButton'");
    view = (View) finder.findRequiredView(source, R.id.sf_home, "field 'sfHome'");
    target.sfHome = (SwipeRefreshLayout) finder.castView(view, R.id.sf_home, "field 'sfHome'");
    // 收藏按钮
    view = (View) finder.findRequiredView(source,R.id.btn_collect,"field 'mBtnCollect'");
    target.mBtnCollect = (TextView) finder.castView(view,R.id.btn_collect,"field 'mBtnCollect'");
    // 标题
    view = (View) finder.findRequiredView(source,R.id.head_title,"field 'mHeadTitle'");
    target.mHeadTitle = (TextView) finder.castView(view,R.id.head_title,"field 'mHeadTitle'");

    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
  }

  @Override
  public void unbind(T target) {
    target.rvIcon = null;
    target.btnBuy = null;
    target.rlMain = null;
    target.cbChoice = null;
    target.goodsSalvenum = null;
    target.rlButton = null;
    target.sfHome = null;
    target.mBtnCollect = null;
    target.mHeadTitle = null;
    target.mIvBack = null;
  }
}
