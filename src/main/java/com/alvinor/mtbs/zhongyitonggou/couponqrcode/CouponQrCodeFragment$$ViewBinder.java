/*
 * Connects the coupon QR-code layout to CouponQrCodeFragment's fields: bind looks up each of five
 * views by resource id and casts it to its field's type, and unbind clears the same five fields.
 */
package com.alvinor.mtbs.zhongyitonggou.couponqrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class CouponQrCodeFragment$$ViewBinder<T extends CouponQrCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the quoted field
    // name goes into that error message.
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_maneshiyong, "field 'tvManeshiyong'");
    target.tvManeshiyong = finder.castView(view, R.id.tv_maneshiyong, "field 'tvManeshiyong'");
    view = finder.findRequiredView(source, R.id.tv_youxiaoqi, "field 'tvYouxiaoqi'");
    target.tvYouxiaoqi = finder.castView(view, R.id.tv_youxiaoqi, "field 'tvYouxiaoqi'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode'");
    target.ivQrcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrcode'");
  }

  @Override public void unbind(T target) {
    // Called from the fragment's onDestroyView through ButterKnife.unbind, so the retained
    // fragment drops its references to the destroyed view tree.
    target.llMain = null;
    target.tvPrice = null;
    target.tvManeshiyong = null;
    target.tvYouxiaoqi = null;
    target.ivQrcode = null;
  }
}
