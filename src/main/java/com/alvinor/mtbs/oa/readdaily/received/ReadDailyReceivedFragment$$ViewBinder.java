/*
 * Attaches the fragment's layout views to its fields and later detaches them. bind finds each view
 * by id in the source, casts it to the field's type and stores it on the target. unbind nulls the
 * same ten fields, so the target keeps no views after teardown. Each bind should be paired with an
 * unbind before the views are discarded.
 */
package com.alvinor.mtbs.oa.readdaily.received;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class ReadDailyReceivedFragment$$ViewBinder<T extends ReadDailyReceivedFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup; it only carries the found view into the
        // cast that follows.
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted field name
        // labels that error.
        view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
        target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
        // Lookups run one after another, so if one fails, the fields assigned before it stay set.
        view = finder.findRequiredView(source, R.id.rv_icon, "field 'rvIcon'");
        target.rvIcon = finder.castView(view, R.id.rv_icon, "field 'rvIcon'");
        view = finder.findRequiredView(source, R.id.tv_seniorchoice, "field 'tvSeniorchoice'");
        target.tvSeniorchoice = finder.castView(view, R.id.tv_seniorchoice, "field 'tvSeniorchoice'");
        view = finder.findRequiredView(source, R.id.tv_starttime, "field 'tvStarttime'");
        target.tvStarttime = finder.castView(view, R.id.tv_starttime, "field 'tvStarttime'");
        view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime'");
        target.tvEndtime = finder.castView(view, R.id.tv_endtime, "field 'tvEndtime'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
        target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
        view = finder.findRequiredView(source, R.id.tv_unread, "field 'tvUnread'");
        target.tvUnread = finder.castView(view, R.id.tv_unread, "field 'tvUnread'");
        view = finder.findRequiredView(source, R.id.ll_action, "field 'llAction'");
        target.llAction = finder.castView(view, R.id.ll_action, "field 'llAction'");
        view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset'");
        target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
        view = finder.findRequiredView(source, R.id.ll_commit, "field 'llCommit'");
        target.llCommit = finder.castView(view, R.id.ll_commit, "field 'llCommit'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field lets the views be released; any use of these fields after unbind
        // sees null.
        target.llMain = null;
        target.rvIcon = null;
        target.tvSeniorchoice = null;
        target.tvStarttime = null;
        target.tvEndtime = null;
        target.llSearch = null;
        target.tvUnread = null;
        target.llAction = null;
        target.tvReset = null;
        target.llCommit = null;
    }
}
