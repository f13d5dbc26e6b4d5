/*
 * Connects the fragment's view fields to the views of its inflated layout, and clears them again.
 * bind looks up each of the sixteen fields by resource id, fails with the quoted field description
 * if a view is missing, and casts the view to the field's type. unbind sets the same sixteen
 * fields to null, so the fragment holds no views once its view is destroyed. ButterKnife.bind and
 * ButterKnife.unbind in the fragment drive these two calls.
 */
package com.alvinor.mtbs.oa.dialyshow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.components.CircleImageView;

public class DialySHowFragment$$ViewBinder<T extends DialySHowFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, so every listed view has
        // to exist; the quoted string only names the field in that error message.
        view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
        target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
        view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange'");
        target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
        view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
        target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.rv_detail, "field 'rvDetail'");
        target.rvDetail = finder.castView(view, R.id.rv_detail, "field 'rvDetail'");
        view = finder.findRequiredView(source, R.id.rv_pic, "field 'rvPic'");
        target.rvPic = finder.castView(view, R.id.rv_pic, "field 'rvPic'");
        view = finder.findRequiredView(source, R.id.rv_attach, "field 'rvAttach'");
        target.rvAttach = finder.castView(view, R.id.rv_attach, "field 'rvAttach'");
        view = finder.findRequiredView(source, R.id.tv_commenttitle, "field 'tvCommenttitle'");
        target.tvCommenttitle = finder.castView(view, R.id.tv_commenttitle, "field 'tvCommenttitle'");
        view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
        target.rvComment = finder.castView(view, R.id.rv_comment, "field 'rvComment'");
        view = finder.findRequiredView(source, R.id.tv_readnum, "field 'tvReadnum'");
        target.tvReadnum = finder.castView(view, R.id.tv_readnum, "field 'tvReadnum'");
        view = finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'");
        target.rlHeader = finder.castView(view, R.id.rl_header, "field 'rlHeader'");
        view = finder.findRequiredView(source, R.id.ll_commit, "field 'llCommit'");
        target.llCommit = finder.castView(view, R.id.ll_commit, "field 'llCommit'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
        // line is a plain View field, so the found view is assigned without castView.
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
        view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    }

    @Override
    public void unbind(T target) {
        target.llMain = null;
        target.tvChange = null;
        target.ivHeader = null;
        target.tvName = null;
        target.tvDate = null;
        target.rvDetail = null;
        target.rvPic = null;
        target.rvAttach = null;
        target.tvCommenttitle = null;
        target.rvComment = null;
        target.tvReadnum = null;
        target.rlHeader = null;
        target.llCommit = null;
        target.etContent = null;
        target.line = null;
        target.tvRemark = null;
    }
}
