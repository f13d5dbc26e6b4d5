/*
 * Fills the view fields of an OrderListFragment from its inflated layout by resource id and clears
 * them again. bind looks up each id, casts the view to the field's type and assigns it; unbind
 * sets the same nineteen fields back to null. The fragment's onCreateView calls ButterKnife.bind,
 * which runs bind, and its onDestroyView calls ButterKnife.unbind, which runs unbind, so the
 * fields hold views only between those two calls.
 */
package com.alvinor.mtbs.zhongyitonggou.orderdetail.orderlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * The type bound to OrderListFragment lets this class write the fragment's package-private fields
 * directly, since both sit in the same package.
 */
public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the description string, such as "field
   * 'tvPhone'", if an id is missing from source, so a layout lacking any of these ids stops
   * binding at that line.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each lookup's result is cast and stored before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_ordernum, "field 'tvOrdernum'");
    // castView converts the found view to the field's declared type; a view of another class under
    // this id makes the cast fail and reports the id and field.
    target.tvOrdernum = finder.castView(view, R.id.tv_ordernum, "field 'tvOrdernum'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_ordertime, "field 'tvOrdertime'");
    target.tvOrdertime = finder.castView(view, R.id.tv_ordertime, "field 'tvOrdertime'");
    view = finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
    // The only field that is not a TextView or LinearLayout; the fragment sets its layout manager
    // and adapter after binding.
    target.rvIcon = finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_postage, "field 'tvPostage'");
    target.tvPostage = finder.castView(view, R.id.tv_postage, "field 'tvPostage'");
    view = finder.findRequiredView(source, R.id.tv_sumprice, "field 'tvSumprice'");
    target.tvSumprice = finder.castView(view, R.id.tv_sumprice, "field 'tvSumprice'");
    view = finder.findRequiredView(source, R.id.tv_payprice, "field 'tvPayprice'");
    target.tvPayprice = finder.castView(view, R.id.tv_payprice, "field 'tvPayprice'");
    view = finder.findRequiredView(source, R.id.ll_ordernum, "field 'llOrdernum'");
    // The ll* containers are bound next to their text fields so the fragment can hide a whole row
    // when its value is absent.
    target.llOrdernum = finder.castView(view, R.id.ll_ordernum, "field 'llOrdernum'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    view = finder.findRequiredView(source, R.id.ll_ordertime, "field 'llOrdertime'");
    target.llOrdertime = finder.castView(view, R.id.ll_ordertime, "field 'llOrdertime'");
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount'");
    target.llCount = finder.castView(view, R.id.ll_count, "field 'llCount'");
    view = finder.findRequiredView(source, R.id.ll_postage, "field 'llPostage'");
    target.llPostage = finder.castView(view, R.id.ll_postage, "field 'llPostage'");
    view = finder.findRequiredView(source, R.id.ll_sumprice, "field 'llSumprice'");
    target.llSumprice = finder.castView(view, R.id.ll_sumprice, "field 'llSumprice'");
    view = finder.findRequiredView(source, R.id.ll_payprice, "field 'llPayprice'");
    target.llPayprice = finder.castView(view, R.id.ll_payprice, "field 'llPayprice'");
    view = finder.findRequiredView(source, R.id.tv_dabaofei, "field 'tvDabaofei'");
    target.tvDabaofei = finder.castView(view, R.id.tv_dabaofei, "field 'tvDabaofei'");
    view = finder.findRequiredView(source, R.id.ll_dabaofei, "field 'llDabaofei'");
    target.llDabaofei = finder.castView(view, R.id.ll_dabaofei, "field 'llDabaofei'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.ll_remark, "field 'llRemark'");
    target.llRemark = finder.castView(view, R.id.ll_remark, "field 'llRemark'");
  }

  /**
   * Clearing every field lets the destroyed view hierarchy be released while the fragment lives
   * on; any fragment code that reads these fields after onDestroyView will see null.
   */
  @Override public void unbind(T target) {
    target.tvOrdernum = null;
    target.tvPhone = null;
    target.tvOrdertime = null;
    target.rvIcon = null;
    target.tvCount = null;
    target.tvPostage = null;
    target.tvSumprice = null;
    target.tvPayprice = null;
    target.llOrdernum = null;
    target.llPhone = null;
    target.llOrdertime = null;
    target.llCount = null;
    target.llPostage = null;
    target.llSumprice = null;
    target.llPayprice = null;
    target.tvDabaofei = null;
    target.llDabaofei = null;
    target.tvRemark = null;
    target.llRemark = null;
  }
}
