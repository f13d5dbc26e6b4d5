/*
 * Looks up each of the nine bound views of ApplyProductActivity by resource id and stores it, cast
 * to the field's type, in the matching field of the target. unbind sets those same nine fields
 * back to null, so the two methods have to list the same fields.
 */
package com.alvinor.mtbs.zhongyitonggou.apply.product;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.alvinor.mtbs.R;

/**
 * Generic over T, so any subclass of ApplyProductActivity is bound through this same code, since
 * every field it writes is declared on ApplyProductActivity.
 */
public class ApplyProductActivity$$ViewBinder<T extends ApplyProductActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at once when the layout lacks the id, and the quoted text names
        // the field in that error. castView then casts the found view to the target field's
        // declared type.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
        view = finder.findRequiredView(source, R.id.addtext, "field 'mAddtext'");
        target.mAddtext = finder.castView(view, R.id.addtext, "field 'mAddtext'");
        view = finder.findRequiredView(source, R.id.addpic, "field 'mAddpic'");
        target.mAddpic = finder.castView(view, R.id.addpic, "field 'mAddpic'");
        view = finder.findRequiredView(source, R.id.addtip, "field 'mAddtip'");
        target.mAddtip = finder.castView(view, R.id.addtip, "field 'mAddtip'");
        view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit'");
        target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
        view = finder.findRequiredView(source, R.id.addpayway, "field 'mAddpayway'");
        target.mAddpayway = finder.castView(view, R.id.addpayway, "field 'mAddpayway'");
        view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
        target.mEtTitle = finder.castView(view, R.id.et_title, "field 'mEtTitle'");
        view = finder.findRequiredView(source, R.id.convenientBanner, "field 'mConvenientBanner'");
        target.mConvenientBanner = finder.castView(view, R.id.convenientBanner, "field 'mConvenientBanner'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the activity's references to the views after unbinding.
        target.mToolbar = null;
        target.mImage = null;
        target.mAddtext = null;
        target.mAddpic = null;
        target.mAddtip = null;
        target.mSubmit = null;
        target.mAddpayway = null;
        target.mEtTitle = null;
        target.mConvenientBanner = null;
    }
}
