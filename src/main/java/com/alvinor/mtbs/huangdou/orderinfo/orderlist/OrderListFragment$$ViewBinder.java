/*
 * Connects OrderListFragment's fourteen view fields to the views of its inflated layout and
 * releases them again. ButterKnife.bind in the fragment's onCreateView reaches bind with the
 * inflated root as source, and ButterKnife.unbind in onDestroyView reaches unbind. Each id here
 * has to match an @Bind field of the same name and type in the fragment. Those fields must not be
 * private, because this class assigns them directly from the same package.
 */
package com.alvinor.mtbs.huangdou.orderinfo.orderlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks up the id under source and fails with the quoted field
   * name if the id is absent. castView then casts the view to the field's declared type. The
   * layout must therefore contain every id listed here, with a view of a compatible type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_item, "field 'rvItem'");
    target.rvItem = finder.castView(view, R.id.rv_item, "field 'rvItem'");
    view = finder.findRequiredView(source, R.id.store_name, "field 'storeName'");
    target.storeName = finder.castView(view, R.id.store_name, "field 'storeName'");
    view = finder.findRequiredView(source, R.id.tv_yunfei, "field 'tvYunfei'");
    target.tvYunfei = finder.castView(view, R.id.tv_yunfei, "field 'tvYunfei'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_comment1, "field 'tvComment1'");
    target.tvComment1 = finder.castView(view, R.id.tv_comment1, "field 'tvComment1'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.order_number, "field 'orderNumber'");
    target.orderNumber = finder.castView(view, R.id.order_number, "field 'orderNumber'");
    view = finder.findRequiredView(source, R.id.tv_postage, "field 'tvPostage'");
    target.tvPostage = finder.castView(view, R.id.tv_postage, "field 'tvPostage'");
    view = finder.findRequiredView(source, R.id.tv_subtotal, "field 'tvSubtotal'");
    target.tvSubtotal = finder.castView(view, R.id.tv_subtotal, "field 'tvSubtotal'");
    view = finder.findRequiredView(source, R.id.tv_shijitotal, "field 'tvShijitotal'");
    target.tvShijitotal = finder.castView(view, R.id.tv_shijitotal, "field 'tvShijitotal'");
    view = finder.findRequiredView(source, R.id.tv_orderdate, "field 'tvOrderdate'");
    target.tvOrderdate = finder.castView(view, R.id.tv_orderdate, "field 'tvOrderdate'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay'");
    target.mBtnPay = finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
  }

  /**
   * Nulls every field that bind sets, so the fragment holds no view references once its view is
   * destroyed; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.rvItem = null;
    target.storeName = null;
    target.tvYunfei = null;
    target.tvPrice = null;
    target.tvComment1 = null;
    target.llMain = null;
    target.orderNumber = null;
    target.tvPostage = null;
    target.tvSubtotal = null;
    target.tvShijitotal = null;
    target.tvOrderdate = null;
    target.mBtnCancel = null;
    target.mBtnPay = null;
    target.tvRemark = null;
  }
}
