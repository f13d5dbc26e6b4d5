package com.alvinor.mtbs.newmatan.goodsdetail.goodsassess;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsCommentInfo;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;

import java.util.List;

/**
 * 商品评价 (argument "goodsId"): the first page of the goods' comments with their stars.
 */
public class GoodsDetailFragment_Assess extends BaseFragment implements GoodsDetailContract_Assess.View {

    private static final int PAGE_SIZE = 10;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_comment)
    RecyclerView rvComment;

    private GoodsDetailContract_Assess.Presenter mPresenter;
    private RecyclerAdapter<MsgGoodsCommentInfo> adapter;

    public GoodsDetailFragment_Assess() {
        new GoodsDetailPresenter_Assess(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goodsdetail_frg_assess, container, false);
        ButterKnife.bind(this, view);
        adapter = new RecyclerAdapter<MsgGoodsCommentInfo>(getContext(), new int[]{R.layout.goodsdetail_adp_assess}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, MsgGoodsCommentInfo item) {
                helper.setText(R.id.tv_username, item.getUserName());
                helper.setText(R.id.tv_content, item.getCommentContent());
                helper.setText(R.id.tv_time, item.getCommentTime());
                helper.setText(R.id.tv_attr, item.getAttrValue());
                ((RatingBar) helper.getView(R.id.rb_star)).setRating(item.getStarNum());
            }
        };
        rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        rvComment.setNestedScrollingEnabled(false);
        rvComment.setAdapter(adapter);
        mPresenter.getCommentByGoodsId(user.getUserId(), getArguments().getInt("goodsId"), 1, PAGE_SIZE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(GoodsDetailContract_Assess.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String msg) {
        ExceptionHandle.handleError(getContext(), rvComment, code, msg);
    }

    @Override
    public void setGetCommentByGoodsIdResult(List<MsgGoodsCommentInfo> comments) {
        if (rvComment == null) {
            return;
        }
        adapter.replaceAll(comments);
        tvTitle.setText(adapter.getSize() == 0 ? "暂无评价" : "商品评价(" + adapter.getSize() + ")");
    }
}
