/*
 * Binds and releases the three layout views that HomeGroomFragment marks with @Bind. bind looks up
 * each id in the inflated source and casts it to the field's type, and unbind nulls the same
 * fields.
 */
package com.alvinor.mtbs.activity.home.groom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Use this class as an {@link butterknife.ButterKnife.ViewBinder} to bind the
 * views of a {@link HomeGroomFragment}.
 */
public class HomeGroomFragment$$ViewBinder<T extends HomeGroomFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Sets all fields of {@code target} annotated with {@link butterknife.Bind}.
   *
   * @param finder The view finder for finding all views in {@code source}
   * @param target The object whose annotated fields are set.
   * @param source The source view passed to the view finder.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout, quoting the field
    // name in its message. castView then casts the view to the declared LinearLayout, TextView or
    // ViewFlipper type.
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.first_apr, "field 'firstApr'");
    target.firstApr = finder.castView(view, R.id.first_apr, "field 'firstApr'");
  }

  /**
   * Resets all fields of {@code target} annotated with {@link butterknife.Bind}.
   *
   * @param target The object to unbind views on.
   */
  public void unbind(T target) {
    // Called from the fragment's onDestroyView so that the retained fragment no longer points into
    // a destroyed view tree.
    target.llMain = null;
    target.title = null;
    target.firstApr = null;
  }
}
