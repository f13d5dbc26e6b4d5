/*
 * Copies references to 25 views of an inflated order-detail layout into the matching fields of an
 * OrderAddFragment, and clears the same fields again. bind runs one lookup-then-cast pair per
 * field, and unbind assigns null to each field that bind filled, in the same order.
 * OrderAddFragment starts the first through ButterKnife.bind in onCreateView and the second
 * through ButterKnife.unbind in onDestroyView, so the fields hold views only between those two
 * calls. The ids and field names here mirror the @Bind annotations on the fragment's fields, and
 * the two lists must stay in step.
 */
package com.alvinor.mtbs.zhongyitonggou.orderdetail.orderaddress;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * The type bound lets bind and unbind write the fragment's fields directly; this works because
 * those fields have no access modifier and this class is in the same package.
 */
public class OrderAddFragment$$ViewBinder<T extends com.alvinor.mtbs.zhongyitonggou.orderdetail.orderaddress.OrderAddFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that the fragment inflated, and the finder looks up each id beneath
   * it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; it holds the untyped View only until
    // castView turns it into the field's type.
    View view;
    // findRequiredView throws an exception that names the quoted field if the id is missing from
    // the inflated layout, so every id listed here must exist in that layout; the quoted string is
    // used only in that error message.
    view = finder.findRequiredView(source, R.id.tv_usernamephone, "field 'tvUsernamephone'");
    // castView's return type is inferred from the field being assigned, for example RecyclerView
    // for rvIcon and LinearLayout for llMain; if the layout holds a view of an incompatible class,
    // the cast fails with the field name in the message.
    target.tvUsernamephone = finder.castView(view, R.id.tv_usernamephone, "field 'tvUsernamephone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_postagenum, "field 'tvPostagenum'");
    target.tvPostagenum = finder.castView(view, R.id.tv_postagenum, "field 'tvPostagenum'");
    view = finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
    target.rvIcon = finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
    view = finder.findRequiredView(source, R.id.tv_delivertype, "field 'tvDelivertype'");
    target.tvDelivertype = finder.castView(view, R.id.tv_delivertype, "field 'tvDelivertype'");
    view = finder.findRequiredView(source, R.id.ll_usernamephone, "field 'llUsernamephone'");
    target.llUsernamephone = finder.castView(view, R.id.ll_usernamephone, "field 'llUsernamephone'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view = finder.findRequiredView(source, R.id.ll_postagenum, "field 'llPostagenum'");
    target.llPostagenum = finder.castView(view, R.id.ll_postagenum, "field 'llPostagenum'");
    view = finder.findRequiredView(source, R.id.ll_addressinfo, "field 'llAddressinfo'");
    target.llAddressinfo = finder.castView(view, R.id.ll_addressinfo, "field 'llAddressinfo'");
    view = finder.findRequiredView(source, R.id.tv_delivertype_title, "field 'tvDelivertypeTitle'");
    target.tvDelivertypeTitle = finder.castView(view, R.id.tv_delivertype_title, "field 'tvDelivertypeTitle'");
    view = finder.findRequiredView(source, R.id.tv_cancelorder, "field 'tvCancelorder'");
    target.tvCancelorder = finder.castView(view, R.id.tv_cancelorder, "field 'tvCancelorder'");
    view = finder.findRequiredView(source, R.id.tv_payorder, "field 'tvPayorder'");
    target.tvPayorder = finder.castView(view, R.id.tv_payorder, "field 'tvPayorder'");
    view = finder.findRequiredView(source, R.id.tv_confirmorder, "field 'tvConfirmorder'");
    target.tvConfirmorder = finder.castView(view, R.id.tv_confirmorder, "field 'tvConfirmorder'");
    view = finder.findRequiredView(source, R.id.rl_delivertype, "field 'rlDelivertype'");
    target.rlDelivertype = finder.castView(view, R.id.rl_delivertype, "field 'rlDelivertype'");
    view = finder.findRequiredView(source, R.id.ll_buttons, "field 'llButtons'");
    target.llButtons = finder.castView(view, R.id.ll_buttons, "field 'llButtons'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.tv_orderstatus, "field 'tvOrderstatus'");
    target.tvOrderstatus = finder.castView(view, R.id.tv_orderstatus, "field 'tvOrderstatus'");
    view = finder.findRequiredView(source, R.id.tv_fahuo, "field 'tvFahuo'");
    target.tvFahuo = finder.castView(view, R.id.tv_fahuo, "field 'tvFahuo'");
    view = finder.findRequiredView(source, R.id.tv_jiezhishijian, "field 'tvJiezhishijian'");
    target.tvJiezhishijian = finder.castView(view, R.id.tv_jiezhishijian, "field 'tvJiezhishijian'");
    view = finder.findRequiredView(source, R.id.ll_jiezhishijain, "field 'llJiezhishijain'");
    target.llJiezhishijain = finder.castView(view, R.id.ll_jiezhishijain, "field 'llJiezhishijain'");
    view = finder.findRequiredView(source, R.id.tv_peisongxinxi, "field 'tvPeisongxinxi'");
    target.tvPeisongxinxi = finder.castView(view, R.id.tv_peisongxinxi, "field 'tvPeisongxinxi'");
    view = finder.findRequiredView(source, R.id.ll_peisongxinxi, "field 'llPeisongxinxi'");
    target.llPeisongxinxi = finder.castView(view, R.id.ll_peisongxinxi, "field 'llPeisongxinxi'");
    view = finder.findRequiredView(source, R.id.tv_songdashijian, "field 'tvSongdashijian'");
    target.tvSongdashijian = finder.castView(view, R.id.tv_songdashijian, "field 'tvSongdashijian'");
    view = finder.findRequiredView(source, R.id.ll_songdashijian, "field 'llSongdashijian'");
    target.llSongdashijian = finder.castView(view, R.id.ll_songdashijian, "field 'llSongdashijian'");
    view = finder.findRequiredView(source, R.id.tv_lianxishangjia, "field 'tvLianxishangjia'");
    target.tvLianxishangjia = finder.castView(view, R.id.tv_lianxishangjia, "field 'tvLianxishangjia'");
  }

  /**
   * Called through ButterKnife.unbind from the fragment's onDestroyView. It leaves the views
   * themselves alone and only drops the fragment's references, so the fragment instance does not
   * keep the destroyed hierarchy alive.
   */
  @Override
  public void unbind(T target) {
    // These assignments match bind one for one; a field left out here would keep pointing at a
    // view from a destroyed layout.
    target.tvUsernamephone = null;
    target.tvAddress = null;
    target.tvPostagenum = null;
    target.rvIcon = null;
    target.tvDelivertype = null;
    target.llUsernamephone = null;
    target.llAddress = null;
    target.llPostagenum = null;
    target.llAddressinfo = null;
    target.tvDelivertypeTitle = null;
    target.tvCancelorder = null;
    target.tvPayorder = null;
    target.tvConfirmorder = null;
    target.rlDelivertype = null;
    target.llButtons = null;
    target.llMain = null;
    target.tvOrderstatus = null;
    target.tvFahuo = null;
    target.tvJiezhishijian = null;
    target.llJiezhishijain = null;
    target.tvPeisongxinxi = null;
    target.llPeisongxinxi = null;
    target.tvSongdashijian = null;
    target.llSongdashijian = null;
    target.tvLianxishangjia = null;
  }
}
