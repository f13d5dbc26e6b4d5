/*
 * Connects the shipping form layout to FaHuoFragment's fields: bind looks up and casts four views
 * by resource id, and unbind clears those four.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerconfirmfahuo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class FaHuoFragment$$ViewBinder<T extends FaHuoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws, naming the quoted field, if the inflated layout lacks that id.
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.et_wuliucompany, "field 'etWuliucompany'");
    target.etWuliucompany = finder.castView(view, R.id.et_wuliucompany, "field 'etWuliucompany'");
    view = finder.findRequiredView(source, R.id.et_wuliunumber, "field 'etWuliunumber'");
    target.etWuliunumber = finder.castView(view, R.id.et_wuliunumber, "field 'etWuliunumber'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
  }

  @Override public void unbind(T target) {
    // Runs from onDestroyView via ButterKnife.unbind, releasing the old views while the retained
    // fragment lives on.
    target.llMain = null;
    target.etWuliucompany = null;
    target.etWuliunumber = null;
    target.tvCommit = null;
  }
}
