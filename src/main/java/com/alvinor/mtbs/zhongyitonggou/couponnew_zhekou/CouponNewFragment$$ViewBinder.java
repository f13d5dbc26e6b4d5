/*
 * Connects CouponNewFragment's view fields to its inflated layout and releases them again.
 * ButterKnife.bind and ButterKnife.unbind in the fragment reach these two methods: bind looks up
 * fifteen views by resource id and stores each in its field, and unbind clears the same fifteen
 * fields.
 */
package com.alvinor.mtbs.zhongyitonggou.couponnew_zhekou;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class CouponNewFragment$$ViewBinder<T extends com.alvinor.mtbs.zhongyitonggou.couponnew_zhekou.CouponNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView converts the found View to the field's declared type (TextView, EditText or
    // RelativeLayout). A widget of another type under that id makes it throw, again naming the
    // field in the message.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_zhekoulidu_title, "field 'tvZhekouliduTitle'");
    target.tvZhekouliduTitle = finder.castView(view, R.id.tv_zhekoulidu_title, "field 'tvZhekouliduTitle'");
    view = finder.findRequiredView(source, R.id.et_zhekoulidu, "field 'etZhekoulidu'");
    target.etZhekoulidu = finder.castView(view, R.id.et_zhekoulidu, "field 'etZhekoulidu'");
    view = finder.findRequiredView(source, R.id.rl_zhekoulidu, "field 'rlZhekoulidu'");
    target.rlZhekoulidu = finder.castView(view, R.id.rl_zhekoulidu, "field 'rlZhekoulidu'");
    view = finder.findRequiredView(source, R.id.tv_jutishuliang_title, "field 'tvJutishuliangTitle'");
    target.tvJutishuliangTitle = finder.castView(view, R.id.tv_jutishuliang_title, "field 'tvJutishuliangTitle'");
    view = finder.findRequiredView(source, R.id.et_jutishuliang, "field 'etJutishuliang'");
    target.etJutishuliang = finder.castView(view, R.id.et_jutishuliang, "field 'etJutishuliang'");
    view = finder.findRequiredView(source, R.id.rl_jutishuliang, "field 'rlJutishuliang'");
    target.rlJutishuliang = finder.castView(view, R.id.rl_jutishuliang, "field 'rlJutishuliang'");
    view = finder.findRequiredView(source, R.id.tv_shixiaoshijian_title, "field 'tvShixiaoshijianTitle'");
    target.tvShixiaoshijianTitle = finder.castView(view, R.id.tv_shixiaoshijian_title, "field 'tvShixiaoshijianTitle'");
    view = finder.findRequiredView(source, R.id.tv_shixiaoshijian, "field 'tvShixiaoshijian'");
    target.tvShixiaoshijian = finder.castView(view, R.id.tv_shixiaoshijian, "field 'tvShixiaoshijian'");
    view = finder.findRequiredView(source, R.id.rl_shixiaoshijian, "field 'rlShixiaoshijian'");
    target.rlShixiaoshijian = finder.castView(view, R.id.rl_shixiaoshijian, "field 'rlShixiaoshijian'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tv_content_title, "field 'tvContentTitle'");
    target.tvContentTitle = finder.castView(view, R.id.tv_content_title, "field 'tvContentTitle'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvZhekouliduTitle = null;
    target.etZhekoulidu = null;
    target.rlZhekoulidu = null;
    target.tvJutishuliangTitle = null;
    target.etJutishuliang = null;
    target.rlJutishuliang = null;
    target.tvShixiaoshijianTitle = null;
    target.tvShixiaoshijian = null;
    target.rlShixiaoshijian = null;
    target.tvCommit = null;
    target.rlTitle = null;
    target.tvContentTitle = null;
    target.etContent = null;
    target.rlContent = null;
  }
}
