/*
 * Wires the sixteen view fields of a DialyDetailFragment to views found by id in the fragment's
 * layout, and clears them again. bind is reached through ButterKnife.bind(this, v) in onCreateView
 * and unbind through ButterKnife.unbind in onDestroyView, so the fields are usable only between
 * those two calls. The generic bound T lets one binder serve the fragment and its subclasses.
 */
package com.alvinor.mtbs.oa.dialydetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class DialyDetailFragment$$ViewBinder<T extends DialyDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each field takes two steps: findRequiredView looks the id up in source and fails with
        // the quoted field description if the view is absent, then castView converts the view to
        // the field's declared type and reports the same description if the type does not match.
        // The first missing or mistyped view stops binding, so the fields after it stay unset.
        View view;
        view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
        target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
        view = finder.findRequiredView(source, R.id.rv_item, "field 'rvItem'");
        target.rvItem = finder.castView(view, R.id.rv_item, "field 'rvItem'");
        view = finder.findRequiredView(source, R.id.rv_receiveder, "field 'rvReceiveder'");
        target.rvReceiveder = finder.castView(view, R.id.rv_receiveder, "field 'rvReceiveder'");
        view = finder.findRequiredView(source, R.id.rv_receivegrouper, "field 'rvReceivegrouper'");
        target.rvReceivegrouper = finder.castView(view, R.id.rv_receivegrouper, "field 'rvReceivegrouper'");
        view = finder.findRequiredView(source, R.id.tv_pic, "field 'tvPic'");
        target.tvPic = finder.castView(view, R.id.tv_pic, "field 'tvPic'");
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        view = finder.findRequiredView(source, R.id.rv_pic, "field 'rvPic'");
        target.rvPic = finder.castView(view, R.id.rv_pic, "field 'rvPic'");
        view = finder.findRequiredView(source, R.id.tv_attach, "field 'tvAttach'");
        target.tvAttach = finder.castView(view, R.id.tv_attach, "field 'tvAttach'");
        view = finder.findRequiredView(source, R.id.iv_attach, "field 'ivAttach'");
        target.ivAttach = finder.castView(view, R.id.iv_attach, "field 'ivAttach'");
        view = finder.findRequiredView(source, R.id.rv_attach, "field 'rvAttach'");
        target.rvAttach = finder.castView(view, R.id.rv_attach, "field 'rvAttach'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
        target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
        view = finder.findRequiredView(source, R.id.ll_commit, "field 'llCommit'");
        target.llCommit = finder.castView(view, R.id.ll_commit, "field 'llCommit'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
        target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
        view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange'");
        target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
        view = finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'");
        target.rlHeader = finder.castView(view, R.id.rl_header, "field 'rlHeader'");
    }

    /**
     * Sets every field bound above back to null so the fragment holds no views after its view
     * hierarchy is destroyed. This list must stay in step with bind whenever a field is added or
     * removed.
     */
    @Override
    public void unbind(T target) {
        target.llMain = null;
        target.rvItem = null;
        target.rvReceiveder = null;
        target.rvReceivegrouper = null;
        target.tvPic = null;
        target.ivPic = null;
        target.rvPic = null;
        target.tvAttach = null;
        target.ivAttach = null;
        target.rvAttach = null;
        target.tvLocation = null;
        target.tvCommit = null;
        target.llCommit = null;
        target.etRemark = null;
        target.tvChange = null;
        target.rlHeader = null;
    }
}
