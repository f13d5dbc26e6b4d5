/*
 * Looks up the rv_your_cards view in the given source, casts it and stores it in the activity's
 * rvYourCards field, then clears that field on unbind.
 */
package com.alvinor.mtbs.activity.billing.yourcards;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class YourCardsActivity$$ViewBinder<T extends YourCardsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, naming the field in its message.
    view = finder.findRequiredView(source, R.id.rv_your_cards, "field 'rvYourCards'");
    target.rvYourCards = finder.castView(view, R.id.rv_your_cards, "field 'rvYourCards'");
  }

  @Override
  public void unbind(final T target) {
    target.rvYourCards = null;
  }
}
