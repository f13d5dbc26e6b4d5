/*
 * Shows one order's details. On creation it reads the order id and type from the launching intent
 * and asks the presenter to load that order. When the presenter returns the result, it stores the
 * order, puts it into the arguments of an address fragment and a list fragment, and places both in
 * their containers. The request finishes asynchronously, so the fragments are built in
 * setorderdetailResult, not in onCreate.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgOrderDetail;
import com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo.orderaddress.OrderAddFragment;
import com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo.orderlist.OrderListFragment;

public class OrderInfoActivity extends BaseAppCompatActivity implements OrderInfoContract.View {
    public static final String INTENTNAME_ORDERID = "orderguid";
    public static final String INTENTNAME_ORDERTYPE = "ordertype";
    /**
     * Argument key under which both fragments receive the loaded order.
     */
    public static final String ARGUNAME_ORDERINFO = "msgOrderDetail";

    private OrderInfoContract.Present mPresent;
    private String guidNo;
    private int orderType;
    /**
     * Stays null until setorderdetailResult stores the presenter's result.
     */
    private MsgOrderDetail msgOrderDetail;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdetail_act);
        // Binding must come after setContentView because the toolbar is found in the inflated
        // layout, and setSupportActionBar needs that field filled.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        initBack();

        try {
            // The presenter must exist before initData, which sends the request through it.
            mPresent = new OrderInfoPresent(this);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initData() {
        guidNo = getIntent().getStringExtra(INTENTNAME_ORDERID);
        // A missing type extra falls back to 0.
        orderType = getIntent().getIntExtra(INTENTNAME_ORDERTYPE, 0);
        // user and getDeviceId_2 are not declared here and come from the base activity; the answer
        // arrives later through setorderdetailResult.
        mPresent.orderDetail(getDeviceId_2(), user.getVerify(), user.getUserId(), guidNo, orderType);
    }

    public void initFragment() throws Exception {
        // Reuses a fragment already attached to this container instead of creating a second one.
        OrderAddFragment orderAddFragment = (OrderAddFragment) getSupportFragmentManager().findFragmentById(R.id.orderaddd);
        if (orderAddFragment == null) {
            orderAddFragment = OrderAddFragment.newInstance();
        }
        // Each fragment gets its own Bundle, but both hold the same order object.
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable(ARGUNAME_ORDERINFO, msgOrderDetail);
        orderAddFragment.setArguments(bundle1);

        ActivityUtils.addFragmentToActivity(
                getSupportFragmentManager(),
                orderAddFragment,
                R.id.orderaddd);

        OrderListFragment orderListFragment = (OrderListFragment) getSupportFragmentManager().findFragmentById(R.id.orderlist);
        if (orderListFragment == null) {
            orderListFragment = OrderListFragment.newInstance();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUNAME_ORDERINFO, msgOrderDetail);
        orderListFragment.setArguments(bundle);

        ActivityUtils.addFragmentToActivity(
                getSupportFragmentManager(),
                orderListFragment,
                R.id.orderlist);
    }


    @Override
    public void setorderdetailResult(MsgOrderDetail result) {
        // Must be stored before initFragment, which copies it into both fragments' arguments.
        msgOrderDetail = result;
        try {
            initFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(OrderInfoContract.Present presenter) {

    }
}
