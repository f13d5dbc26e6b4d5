/*
 * Wires a SubmitOrderActivity to its inflated layout. bind finds the rl_address row, the
 * tv_kuaidi, tv_canhe and tv_fahuofangshi texts, the ll_main container and the llcanhe row by id,
 * casts each one to its field's type and stores it on the target. unbind nulls the same six
 * fields. Only these six are set here; the activity finds its other views itself with
 * findViewById.
 */
package com.alvinor.mtbs.zhongyitonggou.submitorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class SubmitOrderActivity$$ViewBinder<T extends com.alvinor.mtbs.zhongyitonggou.submitorder.SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws when its id is absent from the layout, so binding stops at the first
    // missing view and the later fields stay unset.
    view = finder.findRequiredView(source, R.id.rl_address, "field 'mRlAddress'");
    target.mRlAddress = finder.castView(view, R.id.rl_address, "field 'mRlAddress'");
    view = finder.findRequiredView(source, R.id.tv_kuaidi, "field 'tvKuaidi'");
    target.tvKuaidi = finder.castView(view, R.id.tv_kuaidi, "field 'tvKuaidi'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.tv_canhe, "field 'tvCanhe'");
    target.tvCanhe = finder.castView(view, R.id.tv_canhe, "field 'tvCanhe'");
    view = finder.findRequiredView(source, R.id.llcanhe, "field 'llcanhe'");
    target.llcanhe = finder.castView(view, R.id.llcanhe, "field 'llcanhe'");
    view = finder.findRequiredView(source, R.id.tv_fahuofangshi, "field 'tvFahuofangshi'");
    target.tvFahuofangshi = finder.castView(view, R.id.tv_fahuofangshi, "field 'tvFahuofangshi'");
  }

  @Override
  public void unbind(T target) {
    target.mRlAddress = null;
    target.tvKuaidi = null;
    target.llMain = null;
    target.tvCanhe = null;
    target.llcanhe = null;
    target.tvFahuofangshi = null;
  }
}
