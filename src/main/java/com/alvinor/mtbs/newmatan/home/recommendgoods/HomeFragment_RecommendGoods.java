package com.alvinor.mtbs.newmatan.home.recommendgoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgSaleInfo;
import com.alvinor.mtbs.newmatan.components.BottomNestScrollView;
import com.alvinor.mtbs.newmatan.goodsdetail.GoodsDetailActivity;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.S;

import java.util.List;

/**
 * 首页推荐商品: two to a row; the next page loads when the home page is scrolled to the bottom.
 */
public class HomeFragment_RecommendGoods extends BaseFragment implements HomeContract_RecommendGoods.View,
        BottomNestScrollView.ISmartScrollChangedListener {

    /**
     * The kind of goods the home page recommends.
     */
    private static final int SEARCH_TYPE_RECOMMEND = 1;

    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;

    private HomeContract_RecommendGoods.Presenter mPresenter;
    private RecyclerAdapter<MsgSaleInfo> adapter;
    private int pagenum = 1;
    /**
     * A page request is running; no other is sent until it answers.
     */
    private boolean isLoadmore = false;

    public static HomeFragment_RecommendGoods newInstance() {
        return new HomeFragment_RecommendGoods();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_frg_recommend, container, false);
        ButterKnife.bind(this, view);
        adapter = new RecyclerAdapter<MsgSaleInfo>(getContext(), new int[]{R.layout.home_adp_recommend}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgSaleInfo item) {
                helper.setImageUrl(R.id.goods_image, item.getGoodsImage());
                helper.setText(R.id.goods_name, item.getGoodsName());
                helper.setText(R.id.goods_price, "￥" + BigDecimalUtil.df.format(item.getGoodsPrice()));
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), goodsDetailActivity());
                        intent.putExtra("goodsId", String.valueOf(item.getId()));
                        startActivity(intent);
                    }
                });
            }
        };
        rvIcon.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvIcon.setNestedScrollingEnabled(false);
        rvIcon.setAdapter(adapter);
        pagenum = 1;
        isLoadmore = true;
        mPresenter.getIndexGoodsList(SEARCH_TYPE_RECOMMEND, pagenum);
        return view;
    }

    /**
     * The goods screen a recommended goods opens (extra "goodsId").
     */
    protected Class<?> goodsDetailActivity() {
        return GoodsDetailActivity.class;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(HomeContract_RecommendGoods.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String msg) {
        isLoadmore = false;
        ExceptionHandle.handleError(getContext(), llMain, code, msg);
    }

    @Override
    public void setIcons(List<MsgSaleInfo> list) {
        isLoadmore = false;
        if (llMain == null) {
            return;
        }
        if (list != null && !list.isEmpty()) {
            adapter.addAll(list);
            pagenum++;
        } else if (pagenum > 1) {
            S.showShort(llMain, "没有更多记录了");
        }
    }

    @Override
    public void onScrolledToBottom() {
        if (!isLoadmore && mPresenter != null) {
            isLoadmore = true;
            mPresenter.getIndexGoodsList(SEARCH_TYPE_RECOMMEND, pagenum);
        }
    }
}
