package com.alvinor.mtbs.newmatan.orderinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.bean.MsgOrderInfoDetail;
import com.alvinor.mtbs.newmatan.orderinfo.orderlist.OrderListFragment;

/**
 * 订单详情: loads the order (extra "Id") and shows it with its parcels in the order list part.
 */
public class OrderInfoActivity extends BaseAppCompatActivity implements OrderInfoContract.View {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private OrderInfoContract.Present mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nm_activity_orderinfo);
        ButterKnife.bind(this);
        new OrderInfoPresent(this);
        toolbar.setTitle("订单详情");
        setSupportActionBar(toolbar);
        initBack();
        mPresenter.getOrderDetailByNo(user.getUserId(), getIntent().getIntExtra("Id", 0));
    }

    @Override
    public void setPresenter(OrderInfoContract.Present presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void getMsgOrderInfoDetail(MsgOrderInfoDetail detail) {
        if (isFinishing()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.orderFrame, newOrderFragment(detail))
                .commitAllowingStateLoss();
    }

    /**
     * The part that shows the order and its parcels (argument "MsgOrderInfoDetail").
     */
    protected Fragment newOrderFragment(MsgOrderInfoDetail detail) {
        OrderListFragment fragment = OrderListFragment.newInstance();
        Bundle args = new Bundle();
        args.putSerializable("MsgOrderInfoDetail", detail);
        fragment.setArguments(args);
        return fragment;
    }
}
