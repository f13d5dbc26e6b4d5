package com.alvinor.mtbs.newmatan.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.common.base.Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.bean.MsgExpressInfo;
import com.alvinor.mtbs.newmatan.bean.MsgOrderInfoDetail;
import com.alvinor.mtbs.newmatan.bean.TabEntity;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.orderinfo.OrderInfoActivity;
import com.alvinor.mtbs.newmatan.payorder.PayOrderActivity;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的订单: the member's orders by state (extra "orderstate": -1 all, 0 unpaid, 10 unsent, 30
 * sent, 40 to comment); an order opens its detail, an unpaid one can be cancelled or paid, a sent
 * one confirmed as received.
 */
public class MyOrderActivity extends BaseAppCompatActivity implements MyOrderContract.View {

    public static final int STATE_ALL = -1;
    public static final int STATE_UNPAID = 0;
    public static final int STATE_UNSENT = 10;
    public static final int STATE_SENT = 30;
    public static final int STATE_UNCOMMENTED = 40;

    private static final int[] STATES = {STATE_ALL, STATE_UNPAID, STATE_UNSENT, STATE_SENT, STATE_UNCOMMENTED};
    private static final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "待评价"};
    private static final int PAGE_SIZE = 20;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    CommonTabLayout tabs;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    private MyOrderContract.Presenter mPresenter;
    private RecyclerAdapter<MsgOrderInfoDetail> mAdapter;
    private int orderState = STATE_ALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nm_activity_myorder);
        ButterKnife.bind(this);
        new MyOrderPresenter(this);
        toolbar.setTitle("我的订单");
        setSupportActionBar(toolbar);
        initBack();
        orderState = getIntent().getIntExtra("orderstate", STATE_ALL);
        ArrayList<CustomTabEntity> entities = new ArrayList<CustomTabEntity>();
        for (String title : TITLES) {
            entities.add(new TabEntity(title, 0, 0));
        }
        tabs.setTabData(entities);
        for (int i = 0; i < STATES.length; i++) {
            if (STATES[i] == orderState) {
                tabs.setCurrentTab(i);
            }
        }
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                orderState = STATES[position];
                loadOrders();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new HorizontalItemDecoration.Builder(this)
                .sizeResId(R.dimen.height_explore_divider_5).colorResId(R.color.gray_theme).build());
        mAdapter = new RecyclerAdapter<MsgOrderInfoDetail>(this, new int[]{R.layout.nm_item_myorder}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgOrderInfoDetail item) {
                helper.setText(R.id.store_name, item.getShopInfo() == null ? "" : item.getShopInfo().getShopName());
                helper.setText(R.id.tv_state, stateName(item.getExState()));
                helper.setText(R.id.order_number, "订单编号：" + item.getOrderNo());
                helper.setText(R.id.tv_goods, goodsNames(item));
                helper.setText(R.id.tv_subtotal, "共需支付 ￥：" + BigDecimalUtil.df.format(item.getSubtotal()));
                boolean unpaid = item.getExState() == STATE_UNPAID;
                helper.setVisible(R.id.btn_cancel, unpaid ? View.VISIBLE : View.GONE);
                helper.setVisible(R.id.btn_pay, unpaid ? View.VISIBLE : View.GONE);
                helper.setVisible(R.id.btn_receive, item.getExState() == STATE_SENT ? View.VISIBLE : View.GONE);
                helper.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.cancelOrder(user.getUserId(), Collections.singletonList(item.getId()), 0);
                    }
                });
                helper.setOnClickListener(R.id.btn_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.repayOrderById(user.getUserId(), Collections.singletonList(item.getId()));
                    }
                });
                helper.setOnClickListener(R.id.btn_receive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<MsgExpressInfo> parcels = item.getOrderItemDetailList();
                        String expressSn = parcels == null || parcels.isEmpty() ? null : parcels.get(0).getExpressSn();
                        mPresenter.orderDeliverItemConfirm(user.getUserId(), item.getId(), expressSn, 1);
                    }
                });
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyOrderActivity.this, orderInfoActivity());
                        intent.putExtra("Id", item.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrders();
    }

    /**
     * The order detail screen an order opens (extra "Id").
     */
    protected Class<?> orderInfoActivity() {
        return OrderInfoActivity.class;
    }

    /**
     * The payment screen 付款 opens (extra "orderNo").
     */
    protected Class<?> payOrderActivity() {
        return PayOrderActivity.class;
    }

    private void loadOrders() {
        mPresenter.getOrderInfoByUserId(user.getUserId(), orderState, 1, PAGE_SIZE);
    }

    static String stateName(int state) {
        switch (state) {
            case STATE_UNPAID:
                return "待付款";
            case STATE_UNSENT:
                return "待发货";
            case STATE_SENT:
                return "待签收";
            case STATE_UNCOMMENTED:
                return "待评价";
            default:
                return "已完成";
        }
    }

    private static String goodsNames(MsgOrderInfoDetail order) {
        StringBuilder names = new StringBuilder();
        if (order.getOrderItemDetailList() != null) {
            for (MsgExpressInfo parcel : order.getOrderItemDetailList()) {
                for (com.alvinor.mtbs.newmatan.bean.MsgDeliverItem goods : parcel.getItems()) {
                    if (names.length() > 0) {
                        names.append('、');
                    }
                    names.append(goods.getGoodsName()).append(" x").append(goods.getGoodsNum());
                }
            }
        }
        return names.toString();
    }

    @Override
    public void setPresenter(MyOrderContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setCancelOrder(boolean success, int isDeleteOrder) {
        if (success) {
            T.showShort(this, "取消成功");
            loadOrders();
        }
    }

    @Override
    public void orderDeliverItemConfirmResult(String reback, int isListRemove) {
        T.showShort(this, "已确认收货");
        loadOrders();
    }

    @Override
    public void getOrderInfoByUserId(List<MsgOrderInfoDetail> orders) {
        mAdapter.replaceAll(orders);
        tvEmpty.setVisibility(mAdapter.getSize() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRepayOrderById(String guidOrderNo) {
        Intent intent = new Intent(this, payOrderActivity());
        intent.putExtra("orderNo", guidOrderNo);
        startActivity(intent);
    }
}
