package com.alvinor.mtbs.newmatan.shopcar;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsCart;
import com.alvinor.mtbs.newmatan.bean.MsgShoppingCart;
import com.alvinor.mtbs.newmatan.bean.MsgShoppingCartByApp;
import com.alvinor.mtbs.newmatan.components.TitleTextview;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.firmorder.FirmOrderActivity;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.S;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车: the goods grouped by store, each with a check box, a count and a delete button; the
 * total of the checked goods, and buttons to order or collect them.
 */
public class ShopCarFragment extends BaseFragment implements ShopCarContract.View {
    @Bind(R.id.rl_main)
    RelativeLayout rlMain;
    @Bind(R.id.sf_home)
    SwipeRefreshLayout sfHome;
    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;
    @Bind(R.id.cb_choice)
    CheckBox cbChoice;
    @Bind(R.id.goods_salvenum)
    TitleTextview goodsSalvenum;
    @Bind(R.id.btn_buy)
    TextView btnBuy;
    @Bind(R.id.btn_collect)
    TextView mBtnCollect;

    private ShopCarContract.Presenter mPresenter;
    private RecyclerAdapter<MsgShoppingCartByApp> adapter;
    private final List<MsgShoppingCartByApp> mData = new ArrayList<>();

    public ShopCarFragment() {
        new ShopCarPresenter(this);
    }

    public static ShopCarFragment newInstance() {
        return new ShopCarFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shopcar_frg, container, false);
        ButterKnife.bind(this, view);
        initAdapter();
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvIcon.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme).sizeResId(R.dimen.height_explore_divider_5).build());
        rvIcon.setAdapter(adapter);
        initAction();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Reloads the cart; nothing stays checked.
     */
    private void initData() {
        if (user == null) {
            return;
        }
        cbChoice.setChecked(false);
        showSum();
        mPresenter.getStores(user.getVerify(), user.getUserId());
    }

    private void initAdapter() {
        adapter = new RecyclerAdapter<MsgShoppingCartByApp>(getContext(), mData,
                new int[]{R.layout.shopcar_adp_stores}) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final MsgShoppingCartByApp info) {
                helper.setText(R.id.store_name, info.getShopInfo() == null ? "" : info.getShopInfo().getShopName());
                final CheckBox storeCheck = helper.getView(R.id.cb_choice);
                storeCheck.setOnCheckedChangeListener(null);
                storeCheck.setChecked(allChecked(info.getItems()));
                storeCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (MsgGoodsCart goods : info.getItems()) {
                            goods.setChecked(storeCheck.isChecked());
                        }
                        refresh();
                    }
                });
                LinearLayout goodsList = helper.getView(R.id.ll_goods);
                goodsList.removeAllViews();
                for (MsgGoodsCart goods : info.getItems()) {
                    goodsList.addView(goodsRow(goodsList, goods));
                }
            }
        };
    }

    private View goodsRow(ViewGroup parent, final MsgGoodsCart item) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.shopcar_adp_goods, parent, false);
        final CheckBox check = (CheckBox) row.findViewById(R.id.cb_choice);
        TextView oldPrice = (TextView) row.findViewById(R.id.goods_oldprice);
        SnappingStepper stepper = (SnappingStepper) row.findViewById(R.id.stepper);
        ((TextView) row.findViewById(R.id.goods_name)).setText(item.getGoodsName());
        ((TextView) row.findViewById(R.id.goods_comment)).setText(item.getAttrValue());
        ((TextView) row.findViewById(R.id.goods_price)).setText("￥" + BigDecimalUtil.df.format(item.getGoodsPrice()));
        if (item.getOldPrice() != null) {
            oldPrice.setText("￥" + BigDecimalUtil.df.format(item.getOldPrice()));
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        ImageLoader.getInstance().displayImage(item.getImagePath(), (ImageView) row.findViewById(R.id.goods_image));
        check.setChecked(item.isChecked());
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setChecked(check.isChecked());
                refresh();
            }
        });
        // 数量: 1 到可购买数量
        stepper.setMaxValue(item.getCanbuyNum());
        stepper.setValue(item.getGoodsNum());
        stepper.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                item.setGoodsNum(value);
                showSum();
            }
        });
        row.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> ids = new ArrayList<Integer>();
                ids.add(item.getShopCartId());
                mPresenter.deleteGoods(user.getUserId(), ids, 0);
            }
        });
        return row;
    }

    private static boolean allChecked(List<MsgGoodsCart> goods) {
        if (goods == null || goods.isEmpty()) {
            return false;
        }
        for (MsgGoodsCart g : goods) {
            if (!g.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Redraws the rows and the select-all box from the goods' checked flags, and the total.
     */
    private void refresh() {
        boolean all = !mData.isEmpty();
        for (MsgShoppingCartByApp store : mData) {
            all &= allChecked(store.getItems());
        }
        cbChoice.setChecked(all);
        adapter.notifyDataSetChanged();
        showSum();
    }

    /**
     * Price times count over every checked good, e.g. 2 × 12.50 and 1 × 3.00 give "28.00".
     */
    private void showSum() {
        BigDecimal sum = BigDecimal.ZERO;
        for (MsgShoppingCartByApp store : mData) {
            for (MsgGoodsCart goods : store.getItems()) {
                if (goods.isChecked()) {
                    sum = sum.add(goods.getGoodsPrice().multiply(new BigDecimal(goods.getGoodsNum())));
                }
            }
        }
        goodsSalvenum.setTt_text_back(BigDecimalUtil.df.format(sum));
    }

    private List<MsgGoodsCart> checkedGoods() {
        List<MsgGoodsCart> checked = new ArrayList<MsgGoodsCart>();
        for (MsgShoppingCartByApp store : mData) {
            for (MsgGoodsCart goods : store.getItems()) {
                if (goods.isChecked()) {
                    checked.add(goods);
                }
            }
        }
        return checked;
    }

    private void initAction() {
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MsgShoppingCart> carts = new ArrayList<MsgShoppingCart>();
                for (MsgGoodsCart goods : checkedGoods()) {
                    carts.add(new MsgShoppingCart(goods.getShopCartId(), goods.getGoodsNum()));
                }
                if (carts.isEmpty()) {
                    S.showShort(rlMain, "请选择需要购买的商品");
                } else {
                    mPresenter.addOrder(user.getUserId(), carts);
                }
            }
        });
        mBtnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> ids = new ArrayList<Integer>();
                for (MsgGoodsCart goods : checkedGoods()) {
                    ids.add(goods.getShopCartId());
                }
                if (ids.isEmpty()) {
                    S.showShort(rlMain, "请选择需要收藏的商品");
                } else {
                    mPresenter.collectionCartGoods(user.getUserId(), ids);
                }
            }
        });
        cbChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (MsgShoppingCartByApp store : mData) {
                    for (MsgGoodsCart goods : store.getItems()) {
                        goods.setChecked(cbChoice.isChecked());
                    }
                }
                refresh();
            }
        });
        sfHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    public void setPresenter(ShopCarContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        ExceptionHandle.handleError(getContext(), rlMain, errorCode, errorMessage);
    }

    @Override
    public void setStores(List<MsgShoppingCartByApp> array) {
        if (rlMain == null) {
            return;
        }
        mData.clear();
        if (array != null) {
            mData.addAll(array);
        }
        sfHome.setRefreshing(false);
        refresh();
    }

    @Override
    public void setDeleteGoodsRes(boolean result, int position) {
        if (result) {
            S.showShort(rlMain, "删除成功");
            initData();
        }
    }

    /**
     * 下单成功后进入确认订单页
     */
    @Override
    public void setAddOrderRes(String orderNo) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderNo", orderNo);
        IntentUtils.startActivity(getActivity(), FirmOrderActivity.class, map);
    }

    @Override
    public void setCollection(boolean b) {
        if (b) {
            S.showShort(rlMain, "收藏成功");
        }
    }
}
