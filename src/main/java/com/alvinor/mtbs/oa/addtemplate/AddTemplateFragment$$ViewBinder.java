/*
 * Wires the views of the template-editing layout into the fragment's package-visible fields, and
 * clears them again. bind looks up each required id in source, casts it to the field's declared
 * type and assigns it. unbind sets the same nine fields back to null. The fragment calls
 * ButterKnife.bind after inflating and ButterKnife.unbind when its view is destroyed, so the
 * fields hold views only between those two calls.
 */
package com.alvinor.mtbs.oa.addtemplate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class AddTemplateFragment$$ViewBinder<T extends com.alvinor.mtbs.oa.addtemplate.AddTemplateFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the layout,
   * so a layout missing any of these views breaks binding instead of leaving a field null.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_templatename, "field 'etTemplatename'");
    target.etTemplatename = finder.castView(view, R.id.et_templatename, "field 'etTemplatename'");
    view = finder.findRequiredView(source, R.id.rv_item, "field 'rvItem'");
    target.rvItem = finder.castView(view, R.id.rv_item, "field 'rvItem'");
    view = finder.findRequiredView(source, R.id.tv_additem, "field 'tvAdditem'");
    target.tvAdditem = finder.castView(view, R.id.tv_additem, "field 'tvAdditem'");
    view = finder.findRequiredView(source, R.id.rv_user, "field 'rvUser'");
    target.rvUser = finder.castView(view, R.id.rv_user, "field 'rvUser'");
    view = finder.findRequiredView(source, R.id.rv_receiveder, "field 'rvReceiveder'");
    target.rvReceiveder = finder.castView(view, R.id.rv_receiveder, "field 'rvReceiveder'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.iv_adduser, "field 'ivAdduser'");
    target.ivAdduser = finder.castView(view, R.id.iv_adduser, "field 'ivAdduser'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view = finder.findRequiredView(source, R.id.ll_commit, "field 'llCommit'");
    target.llCommit = finder.castView(view, R.id.ll_commit, "field 'llCommit'");
  }

  /**
   * This must clear exactly the fields that bind sets; a field bound above but not cleared here
   * would keep its view after the fragment's view is gone.
   */
  @Override public void unbind(T target) {
    target.etTemplatename = null;
    target.rvItem = null;
    target.tvAdditem = null;
    target.rvUser = null;
    target.rvReceiveder = null;
    target.llMain = null;
    target.ivAdduser = null;
    target.tvCommit = null;
    target.llCommit = null;
  }
}
