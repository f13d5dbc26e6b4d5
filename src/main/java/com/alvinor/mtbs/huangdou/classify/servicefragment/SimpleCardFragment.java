package com.alvinor.mtbs.huangdou.classify.servicefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.bean.MsgSaleInfo;
import com.alvinor.mtbs.huangdou.goodsdetail.GoodsDetailActivity;
import com.alvinor.mtbs.huangdou.scheme.ExceptionHandle;
import com.alvinor.mtbs.huangdou.utils.BigDecimalUtil;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * The goods of one class of the points mall (argument "type1Id"), two to a row, in the mall's
 * layout; a tap opens the goods.
 */
public class SimpleCardFragment extends BaseFragment implements SimpleCardContract.View {

    @Bind(R.id.rv_goods)
    RecyclerView rvGoods;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    private SimpleCardContract.Presenter mPresenter;
    private RecyclerAdapter<MsgSaleInfo> adapter;

    public static SimpleCardFragment newInstance(int type1Id) {
        SimpleCardFragment fragment = new SimpleCardFragment();
        Bundle args = new Bundle();
        args.putInt("type1Id", type1Id);
        fragment.setArguments(args);
        return fragment;
    }

    public SimpleCardFragment() {
        new SimpleCardPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classify_frg_goods, container, false);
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
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        intent.putExtra("goodsId", String.valueOf(item.getId()));
                        startActivity(intent);
                    }
                });
            }
        };
        rvGoods.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvGoods.setAdapter(adapter);
        mPresenter.getMerchantServiceItemsListByQuery(user == null ? -1 : user.getUserId(),
                getArguments().getInt("type1Id"), -1, 1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(SimpleCardContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String msg) {
        ExceptionHandle.handleError(getContext(), rvGoods, code, msg);
    }

    @Override
    public void setGetMerchantServiceItemsListByQueryResult(List<MsgSaleInfo> goods) {
        if (rvGoods == null) {
            return;
        }
        adapter.replaceAll(goods);
        tvEmpty.setVisibility(goods == null || goods.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
