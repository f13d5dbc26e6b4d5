/*
 * Looks up the contentFrame view in the given source and stores it on the activity's field,
 * failing if the view is missing or of another type; unbind clears that field again.
 */
package com.alvinor.mtbs.activity.billing_details;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class BillingDetailsActivity$$ViewBinder<T extends com.alvinor.mtbs.activity.billing_details.BillingDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.contentFrame, "field 'contentFrame'");
        target.contentFrame = (FrameLayout) finder.castView(view, R.id.contentFrame, "field 'contentFrame'");
    }

    @Override public void unbind(T target) {
        target.contentFrame = null;
    }
}
