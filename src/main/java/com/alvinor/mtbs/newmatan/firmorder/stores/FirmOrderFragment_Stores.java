package com.alvinor.mtbs.newmatan.firmorder.stores;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgAddressInfo;
import com.alvinor.mtbs.newmatan.bean.MsgFirmOrderForm;
import com.alvinor.mtbs.newmatan.bean.MsgOrderInfo;
import com.alvinor.mtbs.newmatan.bean.MsgOrderItem;
import com.alvinor.mtbs.newmatan.components.TitleTextview;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.goodsdetail.GoodsDetailActivity;
import com.alvinor.mtbs.newmatan.payorder.PayOrderActivity;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;

/**
 * 提交订单: the order's stores with their goods, subtotals and postage, the order total and the
 * remark; the button submits the order for the chosen address and opens its payment.
 */
public class FirmOrderFragment_Stores extends BaseFragment implements FirmOrderContract_Stores.View {

    @Bind(R.id.rl_main)
    RelativeLayout rlMain;
    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;
    @Bind(R.id.goods_salvenum)
    TitleTextview goodsSalvenum;
    @Bind(R.id.btn_buy)
    TextView btnBuy;
    @Bind(R.id.et_remark)
    EditText etRemark;

    private FirmOrderContract_Stores.Presenter mPresenter;
    private RecyclerAdapter<MsgOrderInfo> adapterOrderShop;
    private String orderNo;
    /**
     * Null until the order form has loaded; the button does nothing before then.
     */
    private MsgFirmOrderForm msgFirmOrderForm;
    private MsgAddressInfo addressInfo;

    public FirmOrderFragment_Stores() {
        new FirmOrderPresenter_Stores(this);
    }

    public static FirmOrderFragment_Stores newInstance() {
        return new FirmOrderFragment_Stores();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.firmorder_frg_stores, container, false);
        ButterKnife.bind(this, view);
        orderNo = getArguments().getString("orderNo");
        addressInfo = GSONUtils.fromJson(getArguments().getString("addressInfo"), MsgAddressInfo.class);
        initAdapter();
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvIcon.setNestedScrollingEnabled(false);
        rvIcon.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme).sizeResId(R.dimen.height_explore_divider_5).build());
        rvIcon.setAdapter(adapterOrderShop);
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgFirmOrderForm != null) {
                    msgFirmOrderForm.setOrderRemark(etRemark.getText().toString());
                    msgFirmOrderForm.setOrderReceiverInfo(addressInfo);
                    mPresenter.sumitOrder(user.getUserId(), msgFirmOrderForm);
                }
            }
        });
        mPresenter.getAddress(user.getUserId(), orderNo, addressInfo == null ? -1 : addressInfo.getId());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initAdapter() {
        adapterOrderShop = new RecyclerAdapter<MsgOrderInfo>(getContext(), new int[]{R.layout.firmorder_adp_stores}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, MsgOrderInfo info) {
                helper.setText(R.id.store_name, info.getOrderShop() == null ? "" : info.getOrderShop().getShopName());
                ((TitleTextview) helper.getView(R.id.goodsnum)).setTt_text_back(BigDecimalUtil.df.format(info.getSubtotal()));
                ((TitleTextview) helper.getView(R.id.postvalue)).setTt_text_back(info.getPostage());
                LinearLayout goods = helper.getView(R.id.ll_goods);
                goods.removeAllViews();
                for (MsgOrderItem item : info.getOrderItem()) {
                    goods.addView(goodsRow(goods, item));
                }
            }
        };
    }

    private View goodsRow(ViewGroup parent, final MsgOrderItem item) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.firmorder_adp_goods, parent, false);
        ImageLoader.getInstance().displayImage(item.getImagePath(), (ImageView) row.findViewById(R.id.goods_image));
        ((TextView) row.findViewById(R.id.goods_name)).setText(item.getGoodsName());
        ((TextView) row.findViewById(R.id.goods_price)).setText("￥" + BigDecimalUtil.df.format(item.getGoodsPrice()));
        ((TextView) row.findViewById(R.id.goods_num)).setText("x" + item.getGoodsNum());
        ((TextView) row.findViewById(R.id.goods_attr)).setText(item.getAttrValue());
        // 不能购买 (e.g. not delivered to the chosen address)
        row.findViewById(R.id.tv_pipei).setVisibility(item.getIsCanBuy() == 0 ? View.VISIBLE : View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("goodsId", String.valueOf(item.getGoodsId()));
                startActivity(intent);
            }
        });
        return row;
    }

    @Override
    public void setPresenter(FirmOrderContract_Stores.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        ExceptionHandle.handleError(getContext(), rlMain, errorCode, errorMessage);
    }

    @Override
    public void setAddressResult(MsgFirmOrderForm info) {
        if (rlMain == null) {
            return;
        }
        msgFirmOrderForm = info;
        adapterOrderShop.replaceAll(info.getOrderinfo());
        etRemark.setText(info.getOrderRemark());
        if (info.getOrderPrice() != null) {
            goodsSalvenum.setTt_text_back(BigDecimalUtil.df.format(info.getOrderPrice()));
        }
    }

    /**
     * The order is placed: its payment opens and this screen closes, so going back from the
     * payment does not submit it again.
     */
    @Override
    public void setSumitOrderRes(String guidOrderNo) {
        Intent intent = new Intent(getActivity(), PayOrderActivity.class);
        intent.putExtra("orderNo", guidOrderNo);
        startActivity(intent);
        getActivity().finish();
    }
}
