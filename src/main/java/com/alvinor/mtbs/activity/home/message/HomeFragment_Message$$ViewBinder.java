/*
 * Connects the message fragment's annotated fields to views in its layout and clears them again.
 * bind looks up each id in the given source, casts the view to the field's type and stores it.
 * unbind sets every field back to null, so the fragment keeps no view references once its view is
 * gone.
 */
package com.alvinor.mtbs.activity.home.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.controller.AutoPollRecyclerView;

public class HomeFragment_Message$$ViewBinder<T extends HomeFragment_Message> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent, so the layout must contain all seven ids.
   * castView takes the field's declared type, for example AutoPollRecyclerView for firstApr.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.first_apr, "field 'firstApr'");
    target.firstApr = finder.castView(view, R.id.first_apr, "field 'firstApr'");
    view = finder.findRequiredView(source, R.id.ll_message1, "field 'llMessage1'");
    target.llMessage1 = finder.castView(view, R.id.ll_message1, "field 'llMessage1'");
    view = finder.findRequiredView(source, R.id.title2, "field 'title2'");
    target.title2 = finder.castView(view, R.id.title2, "field 'title2'");
    view = finder.findRequiredView(source, R.id.second_apr, "field 'secondApr'");
    target.secondApr = finder.castView(view, R.id.second_apr, "field 'secondApr'");
    view = finder.findRequiredView(source, R.id.ll_message2, "field 'llMessage2'");
    target.llMessage2 = finder.castView(view, R.id.ll_message2, "field 'llMessage2'");
    view = finder.findRequiredView(source, R.id.cvMain, "field 'cvMain'");
    target.cvMain = finder.castView(view, R.id.cvMain, "field 'cvMain'");
  }

  /**
   * Must clear the same seven fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.firstApr = null;
    target.llMessage1 = null;
    target.title2 = null;
    target.secondApr = null;
    target.llMessage2 = null;
    target.cvMain = null;
  }
}
