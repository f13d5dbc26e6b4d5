/*
 * Connects each view field of CouponNewFragment to its view in an inflated layout, and clears
 * those fields again. bind looks up fifteen ids in the source and casts each view into the field
 * of that type, while unbind sets the same fifteen fields to null. The fragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, so the fields hold
 * views only between those two calls.
 */
package com.alvinor.mtbs.zhongyitonggou.couponnew_manjian;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * The type parameter lets one binder fill any subclass of CouponNewFragment, since it writes only
 * fields declared there.
 */
public class CouponNewFragment$$ViewBinder<T extends CouponNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view holds each found view only until it is cast into its field; the quoted field text
    // appears in the error when an id is missing or has the wrong type.
    View view;
    // findRequiredView fails instead of returning null, so every id here must exist in the source
    // layout, which for the fragment is couponnew_frg.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_youhuijine_title, "field 'tvYouhuijineTitle'");
    target.tvYouhuijineTitle = finder.castView(view, R.id.tv_youhuijine_title, "field 'tvYouhuijineTitle'");
    view = finder.findRequiredView(source, R.id.et_youhuijine, "field 'etYouhuijine'");
    target.etYouhuijine = finder.castView(view, R.id.et_youhuijine, "field 'etYouhuijine'");
    view = finder.findRequiredView(source, R.id.rl_youhuijine, "field 'rlYouhuijine'");
    target.rlYouhuijine = finder.castView(view, R.id.rl_youhuijine, "field 'rlYouhuijine'");
    view = finder.findRequiredView(source, R.id.tv_maneshiyong_title, "field 'tvManeshiyongTitle'");
    target.tvManeshiyongTitle = finder.castView(view, R.id.tv_maneshiyong_title, "field 'tvManeshiyongTitle'");
    view = finder.findRequiredView(source, R.id.rl_maneshiyong, "field 'rlManeshiyong'");
    target.rlManeshiyong = finder.castView(view, R.id.rl_maneshiyong, "field 'rlManeshiyong'");
    view = finder.findRequiredView(source, R.id.tv_jutishuliang_title, "field 'tvJutishuliangTitle'");
    target.tvJutishuliangTitle = finder.castView(view, R.id.tv_jutishuliang_title, "field 'tvJutishuliangTitle'");
    view = finder.findRequiredView(source, R.id.rl_jutishuliang, "field 'rlJutishuliang'");
    target.rlJutishuliang = finder.castView(view, R.id.rl_jutishuliang, "field 'rlJutishuliang'");
    view = finder.findRequiredView(source, R.id.tv_shixiaoshijian_title, "field 'tvShixiaoshijianTitle'");
    target.tvShixiaoshijianTitle = finder.castView(view, R.id.tv_shixiaoshijian_title, "field 'tvShixiaoshijianTitle'");
    view = finder.findRequiredView(source, R.id.rl_shixiaoshijian, "field 'rlShixiaoshijian'");
    target.rlShixiaoshijian = finder.castView(view, R.id.rl_shixiaoshijian, "field 'rlShixiaoshijian'");
    // tvCommit is bound as a TextView and then used as the submit button through its click
    // listener.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    // tv_shixiaoshijian differs from tv_shixiaoshijian_title above: this one receives the picked
    // date text.
    view = finder.findRequiredView(source, R.id.tv_shixiaoshijian, "field 'tvShixiaoshijian'");
    target.tvShixiaoshijian = finder.castView(view, R.id.tv_shixiaoshijian, "field 'tvShixiaoshijian'");
    view = finder.findRequiredView(source, R.id.et_maneshiyong, "field 'etManeshiyong'");
    target.etManeshiyong = finder.castView(view, R.id.et_maneshiyong, "field 'etManeshiyong'");
    view = finder.findRequiredView(source, R.id.et_jutishuliang, "field 'etJutishuliang'");
    target.etJutishuliang = finder.castView(view, R.id.et_jutishuliang, "field 'etJutishuliang'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the destroyed view hierarchy be released while the fragment lives
    // on; any method call on these fields after this throws NullPointerException.
    target.tvTitle = null;
    target.tvYouhuijineTitle = null;
    target.etYouhuijine = null;
    target.rlYouhuijine = null;
    target.tvManeshiyongTitle = null;
    target.rlManeshiyong = null;
    target.tvJutishuliangTitle = null;
    target.rlJutishuliang = null;
    target.tvShixiaoshijianTitle = null;
    target.rlShixiaoshijian = null;
    target.tvCommit = null;
    target.rlTitle = null;
    target.tvShixiaoshijian = null;
    target.etManeshiyong = null;
    target.etJutishuliang = null;
  }
}
