/*
 * Wires the eight views of the items fragment's layout into its fields, and clears them again.
 * ButterKnife.bind in the fragment finds this generated class and calls bind, passing the inflated
 * root as the source. The fragment's unbind call reaches unbind once its view is destroyed.
 */
package com.alvinor.mtbs.huangdou.mine.items;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.components.HorizontalItem;

public class MineFragment_Items$$ViewBinder<T extends MineFragment_Items> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a view by id and fails if the layout lacks it. It then casts the view to
    // the field's declared type. The quoted text only names the field in that failure message.
    view = finder.findRequiredView(source, R.id.mytask, "field 'mytask'");
    target.mytask = finder.castView(view, R.id.mytask, "field 'mytask'");
    view = finder.findRequiredView(source, R.id.resouce, "field 'resouce'");
    target.resouce = finder.castView(view, R.id.resouce, "field 'resouce'");
    view = finder.findRequiredView(source, R.id.collection, "field 'collection'");
    target.collection = finder.castView(view, R.id.collection, "field 'collection'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    view = finder.findRequiredView(source, R.id.logout, "field 'logout'");
    target.logout = finder.castView(view, R.id.logout, "field 'logout'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
  }

  /**
   * Nulls every field that bind sets, so the fragment stops referencing views of a destroyed
   * layout. Any field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.mytask = null;
    target.resouce = null;
    target.collection = null;
    target.address = null;
    target.share = null;
    target.about = null;
    target.logout = null;
    target.llMain = null;
  }
}
