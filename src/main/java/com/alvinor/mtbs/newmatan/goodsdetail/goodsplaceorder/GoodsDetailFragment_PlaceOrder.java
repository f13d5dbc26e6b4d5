package com.alvinor.mtbs.newmatan.goodsdetail.goodsplaceorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.AttrValueList;
import com.alvinor.mtbs.newmatan.bean.MsgAttrName;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsStock;
import com.alvinor.mtbs.newmatan.firmorder.FirmOrderActivity;
import com.alvinor.mtbs.newmatan.goodsdetail.GoodsDetailActivity;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择规格与数量, in the goods screen's bottom sheet (arguments "goodsId", "goodsStockId" and "mode"):
 * one value of each attribute picks the stock, whose price and quantity show; the count goes up to
 * that quantity. Confirming adds it to the cart or, when buying, makes the order and opens its
 * confirmation.
 */
public class GoodsDetailFragment_PlaceOrder extends BottomSheetFragment implements GoodsDetailContract_PlaceOrder.View {

    public static final int MODE_ADDCAR = 1;
    public static final int MODE_BUY = 2;

    private GoodsDetailContract_PlaceOrder.Presenter mPresenter;
    private LinearLayout llAttrs;
    private TextView tvPrice;
    private TextView tvStock;
    private SnappingStepper stepper;
    private List<MsgAttrName> attrs = new ArrayList<>();
    private List<MsgGoodsStock> stocks = new ArrayList<>();
    private MsgGoodsStock chosen;
    private int mode;

    public static GoodsDetailFragment_PlaceOrder newInstance(int goodsId, int goodsStockId, int mode) {
        GoodsDetailFragment_PlaceOrder fragment = new GoodsDetailFragment_PlaceOrder();
        Bundle args = new Bundle();
        args.putInt("goodsId", goodsId);
        args.putInt("goodsStockId", goodsStockId);
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    public GoodsDetailFragment_PlaceOrder() {
        new GoodsDetailPresenter_PlaceOrder(this);
    }

    private int userId() {
        return BaseFragment.user == null ? -1 : BaseFragment.user.getUserId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goodsdetail_frg_placeorder, container, false);
        llAttrs = (LinearLayout) view.findViewById(R.id.ll_attrs);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        tvStock = (TextView) view.findViewById(R.id.tv_stock);
        stepper = (SnappingStepper) view.findViewById(R.id.stepper);
        mode = getArguments().getInt("mode");
        TextView btnOk = (TextView) view.findViewById(R.id.btn_ok);
        btnOk.setText(mode == MODE_BUY ? "立即购买" : "加入购物车");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        int goodsId = getArguments().getInt("goodsId");
        mPresenter.getAttrList(userId(), goodsId);
        mPresenter.getAttrStockList(userId(), goodsId, -1);
        return view;
    }

    private void confirm() {
        for (MsgAttrName attr : attrs) {
            if (checkedValue(attr) == null) {
                T.showShort(getActivity(), "请选择" + attr.getAttrName());
                return;
            }
        }
        if (chosen == null || chosen.getStockNum() <= 0) {
            T.showShort(getActivity(), "库存不足");
            return;
        }
        if (mode == MODE_BUY) {
            mPresenter.addOrder(userId(), chosen.getId(), stepper.getValue());
        } else {
            mPresenter.addShoppingCar(userId(), chosen.getId(), stepper.getValue());
        }
    }

    private static String checkedValue(MsgAttrName attr) {
        for (AttrValueList value : attr.getAttrValueList()) {
            if (value.isChecked()) {
                return value.getAttrName();
            }
        }
        return null;
    }

    /**
     * The stock whose attribute values are the chosen ones (in the attributes' order), or, for goods
     * without attributes, the only stock.
     */
    private void matchStock() {
        List<String> values = new ArrayList<>();
        for (MsgAttrName attr : attrs) {
            values.add(checkedValue(attr));
        }
        chosen = null;
        for (MsgGoodsStock stock : stocks) {
            List<String> own = stock.getAttrValues() == null ? new ArrayList<String>() : stock.getAttrValues();
            if (own.equals(values)) {
                chosen = stock;
            }
        }
        if (chosen != null) {
            tvPrice.setText("￥" + BigDecimalUtil.df.format(chosen.getGoodsPrice()));
            tvStock.setText("库存" + chosen.getStockNum() + "件");
            stepper.setMaxValue(Math.max(1, chosen.getStockNum()));
        } else {
            tvStock.setText("");
        }
    }

    private void showAttrs() {
        llAttrs.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final MsgAttrName attr : attrs) {
            View group = inflater.inflate(R.layout.goodsdetail_adp_attr, llAttrs, false);
            ((TextView) group.findViewById(R.id.tv_attrname)).setText(attr.getAttrName());
            LinearLayout values = (LinearLayout) group.findViewById(R.id.ll_values);
            for (final AttrValueList value : attr.getAttrValueList()) {
                TextView tv = (TextView) inflater.inflate(R.layout.nm_item_condition, values, false);
                tv.setText(value.getAttrName());
                tv.setSelected(value.isChecked());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (AttrValueList other : attr.getAttrValueList()) {
                            other.setChecked(other == value);
                        }
                        showAttrs();
                        matchStock();
                    }
                });
                values.addView(tv);
            }
            llAttrs.addView(group);
        }
    }

    @Override
    public void setAttrList(List<MsgAttrName> msg) {
        if (llAttrs == null) {
            return;
        }
        attrs = msg;
        showAttrs();
        matchStock();
    }

    @Override
    public void setAttrStockList(List<MsgGoodsStock> msg) {
        if (llAttrs == null) {
            return;
        }
        stocks = msg;
        int wanted = getArguments().getInt("goodsStockId", -1);
        for (MsgGoodsStock stock : stocks) {
            if (stock.getId() == wanted) {
                tvPrice.setText("￥" + BigDecimalUtil.df.format(stock.getGoodsPrice()));
            }
        }
        matchStock();
    }

    /**
     * The order is made: its confirmation opens.
     */
    @Override
    public void getaddOrderResult(String orderNo) {
        Class<?> next = getActivity() instanceof GoodsDetailActivity
                ? ((GoodsDetailActivity) getActivity()).firmOrderActivity() : FirmOrderActivity.class;
        Intent intent = new Intent(getActivity(), next);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
        dismiss();
    }

    @Override
    public void setAddShoppingCarRes() {
        T.showShort(getActivity(), "加入购物车成功");
        dismiss();
    }

    @Override
    public void setPresenter(GoodsDetailContract_PlaceOrder.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String msg) {
        T.showShort(getActivity(), msg);
    }

    @Override
    public void mloading(String msg) {
    }

    @Override
    public void mcancleLoading() {
    }
}
