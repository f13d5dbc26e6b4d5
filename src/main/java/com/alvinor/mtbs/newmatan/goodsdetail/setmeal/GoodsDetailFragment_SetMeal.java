package com.alvinor.mtbs.newmatan.goodsdetail.setmeal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.alvinor.mtbs.newmatan.bean.MsgGoodsPackage;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;

import java.util.List;

/**
 * 优惠套餐 of the goods (argument "goodsId"): each set meal with its goods and price; hidden when the
 * goods has none.
 */
public class GoodsDetailFragment_SetMeal extends BaseFragment implements GoodsDetailContract_SetMeal.View {

    private static final int PAGE_SIZE = 10;

    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.rv_setmeal)
    RecyclerView rvSetmeal;

    private GoodsDetailContract_SetMeal.Presenter mPresenter;
    private RecyclerAdapter<MsgGoodsPackage> adapter;

    public GoodsDetailFragment_SetMeal() {
        new GoodsDetailPresenter_SetMeal(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goodsdetail_frg_setmeal, container, false);
        ButterKnife.bind(this, view);
        adapter = new RecyclerAdapter<MsgGoodsPackage>(getContext(), new int[]{R.layout.goodsdetail_adp_setmeal}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, MsgGoodsPackage item) {
                helper.setText(R.id.tv_packagename, item.getPackageName());
                helper.setText(R.id.tv_goods, TextUtils.join(" + ", item.getGoodsNames()));
                helper.setText(R.id.tv_price, "套餐价 ￥" + BigDecimalUtil.df.format(item.getPackagePrice()));
            }
        };
        rvSetmeal.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSetmeal.setNestedScrollingEnabled(false);
        rvSetmeal.setAdapter(adapter);
        mPresenter.getGoodsPackage(String.valueOf(getArguments().getInt("goodsId")), 1, PAGE_SIZE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(GoodsDetailContract_SetMeal.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String msg) {
        ExceptionHandle.handleError(getContext(), llMain, code, msg);
    }

    @Override
    public void setGoodsPackage(List<MsgGoodsPackage> goodsPackage) {
        if (llMain == null) {
            return;
        }
        adapter.replaceAll(goodsPackage);
        llMain.setVisibility(adapter.getSize() == 0 ? View.GONE : View.VISIBLE);
    }
}
