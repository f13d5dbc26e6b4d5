/*
 * Connects the @Bind fields of EditItemFragment to views found in an inflated layout, and clears
 * them again. bind is reached from ButterKnife.bind in onCreateView and unbind from
 * ButterKnife.unbind in onDestroyView. Every field set in bind is set back to null in unbind.
 */
package com.alvinor.mtbs.oa.edititem;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * The fields it assigns are package-private in EditItemFragment, which lets this class in the same
 * package write them directly.
 */
public class EditItemFragment$$ViewBinder<T extends com.alvinor.mtbs.oa.edititem.EditItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines looks up a view by id in source, failing with an error that names the
    // field if the id is absent. It then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ll_commit, "field 'llCommit'");
    target.llCommit = finder.castView(view, R.id.ll_commit, "field 'llCommit'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.sb_ismust, "field 'sbIsmust'");
    target.sbIsmust = finder.castView(view, R.id.sb_ismust, "field 'sbIsmust'");
    view = finder.findRequiredView(source, R.id.iv_check_wenben, "field 'ivCheckWenben'");
    target.ivCheckWenben = finder.castView(view, R.id.iv_check_wenben, "field 'ivCheckWenben'");
    view = finder.findRequiredView(source, R.id.tv_title_wenben, "field 'tvTitleWenben'");
    target.tvTitleWenben = finder.castView(view, R.id.tv_title_wenben, "field 'tvTitleWenben'");
    view = finder.findRequiredView(source, R.id.tv_content_wenben, "field 'tvContentWenben'");
    target.tvContentWenben = finder.castView(view, R.id.tv_content_wenben, "field 'tvContentWenben'");
    view = finder.findRequiredView(source, R.id.rl_wenben, "field 'rlWenben'");
    target.rlWenben = finder.castView(view, R.id.rl_wenben, "field 'rlWenben'");
    view = finder.findRequiredView(source, R.id.iv_check_shuzi, "field 'ivCheckShuzi'");
    target.ivCheckShuzi = finder.castView(view, R.id.iv_check_shuzi, "field 'ivCheckShuzi'");
    view = finder.findRequiredView(source, R.id.tv_title_shuzi, "field 'tvTitleShuzi'");
    target.tvTitleShuzi = finder.castView(view, R.id.tv_title_shuzi, "field 'tvTitleShuzi'");
    view = finder.findRequiredView(source, R.id.tv_content_shuzi, "field 'tvContentShuzi'");
    target.tvContentShuzi = finder.castView(view, R.id.tv_content_shuzi, "field 'tvContentShuzi'");
    view = finder.findRequiredView(source, R.id.rl_shuzi, "field 'rlShuzi'");
    target.rlShuzi = finder.castView(view, R.id.rl_shuzi, "field 'rlShuzi'");
    view = finder.findRequiredView(source, R.id.iv_check_riqi, "field 'ivCheckRiqi'");
    target.ivCheckRiqi = finder.castView(view, R.id.iv_check_riqi, "field 'ivCheckRiqi'");
    view = finder.findRequiredView(source, R.id.tv_title_riqi, "field 'tvTitleRiqi'");
    target.tvTitleRiqi = finder.castView(view, R.id.tv_title_riqi, "field 'tvTitleRiqi'");
    view = finder.findRequiredView(source, R.id.tv_content_riqi, "field 'tvContentRiqi'");
    target.tvContentRiqi = finder.castView(view, R.id.tv_content_riqi, "field 'tvContentRiqi'");
    view = finder.findRequiredView(source, R.id.rl_riqi, "field 'rlRiqi'");
    target.rlRiqi = finder.castView(view, R.id.rl_riqi, "field 'rlRiqi'");
    // ll_main is assigned to a field typed RelativeLayout, so the layout must declare that id as a
    // RelativeLayout or the cast fails.
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all sixteen fields drops the references to views of the destroyed layout. Any new
    // field bound above needs a matching line here.
    target.llCommit = null;
    target.etTitle = null;
    target.sbIsmust = null;
    target.ivCheckWenben = null;
    target.tvTitleWenben = null;
    target.tvContentWenben = null;
    target.rlWenben = null;
    target.ivCheckShuzi = null;
    target.tvTitleShuzi = null;
    target.tvContentShuzi = null;
    target.rlShuzi = null;
    target.ivCheckRiqi = null;
    target.tvTitleRiqi = null;
    target.tvContentRiqi = null;
    target.rlRiqi = null;
    target.llMain = null;
  }
}
