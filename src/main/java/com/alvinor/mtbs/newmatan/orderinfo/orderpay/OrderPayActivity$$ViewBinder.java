/*
 * Connects the four view fields that OrderPayActivity marks with @Bind to the views with matching
 * ids in a source, and clears them again in unbind.
 */
package com.alvinor.mtbs.newmatan.orderinfo.orderpay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.alvinor.mtbs.R;

public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as required, so a layout lacking any of them fails during bind with a
   * message naming the field. castView then converts the found View to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_back, "field 'mHeadBack'");
    target.mHeadBack = finder.castView(view, R.id.head_back, "field 'mHeadBack'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'mHeadTitle'");
    target.mHeadTitle = finder.castView(view, R.id.head_title, "field 'mHeadTitle'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.bottomsheet, "field 'mBottomsheet'");
    target.mBottomsheet = finder.castView(view, R.id.bottomsheet, "field 'mBottomsheet'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops these references so the target no longer holds its views through
    // them.
    target.mHeadBack = null;
    target.mHeadTitle = null;
    target.mRv = null;
    target.mBottomsheet = null;
  }
}
