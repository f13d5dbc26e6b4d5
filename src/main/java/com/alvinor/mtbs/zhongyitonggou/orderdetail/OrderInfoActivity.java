/*
 * Shows one order's details. onCreate inflates the layout, binds the toolbar, creates the
 * presenter and asks it for the order named in the launching intent. The presenter answers through
 * setorderdetailResult, which stores the detail and fills three containers with address, item list
 * and store fragments. Each fragment is given the detail as an argument. The address fragment's
 * refresh callback runs initData again, so a refresh requests the detail again and rebuilds the
 * fragments from the new result.
 */
package com.alvinor.mtbs.zhongyitonggou.orderdetail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgOrderDetail;
import com.alvinor.mtbs.zhongyitonggou.orderdetail.orderaddress.OrderAddFragment;
import com.alvinor.mtbs.zhongyitonggou.orderdetail.orderlist.OrderListFragment;
import com.alvinor.mtbs.zhongyitonggou.orderdetail.storeinfo.StoreInfoFragment;

public class OrderInfoActivity extends BaseAppCompatActivity implements OrderInfoContract.View, OrderAddFragment.OnRefreshListening {
    /**
     * Intent extra keys that callers use to pass the order guid and the order type.
     */
    public static final String INTENTNAME_ORDERID = "orderguid";
    public static final String INTENTNAME_ORDERTYPE = "ordertype";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private OrderInfoContract.Present mPresent;
    private String guidNo;
    private int orderType;
    private MsgOrderDetail msgOrderDetail;
    private OrderAddFragment addFragment;
    private OrderListFragment listFragment;
    private StoreInfoFragment storeInfoFragment;
    /**
     * Argument key under which each child fragment receives the order detail.
     */
    public static final String ARGUNAME_ORDERINFO = "msgOrderDetail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdetail_act);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        initBack();
        try {
            // OrderInfoPresent calls setPresenter on this view, but that override is empty, so the
            // reference kept here is the one the constructor returns.
            mPresent = new OrderInfoPresent(this);
            initData();

        } catch (Exception e) {
            // A failure while creating the presenter or starting the request is only printed, and
            // no fragments are added.
            e.printStackTrace();
        }
    }

    private void initData() {
        guidNo = getIntent().getStringExtra(INTENTNAME_ORDERID);
        // If the order type extra is missing, it falls back to 0.
        orderType = getIntent().getIntExtra(INTENTNAME_ORDERTYPE,0);
        // The result arrives later through setorderdetailResult; the device id and user
        // credentials come from inherited members.
        mPresent.orderDetail(getDeviceId_2(), user.getVerify(), user.getUserId(), guidNo,orderType);
    }
    @Override
    public void setPresenter(OrderInfoContract.Present presenter) {

    }



    public void initFragment() throws Exception {
        // A fragment already in the container is reused, otherwise a new one is created; each
        // fragment gets its own Bundle holding the same detail.
        addFragment = (OrderAddFragment) getSupportFragmentManager().findFragmentById(R.id.orderaddd);
        if (addFragment == null) {
            addFragment = OrderAddFragment.newInstance();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUNAME_ORDERINFO, msgOrderDetail);
        addFragment.setArguments(bundle);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), addFragment, R.id.orderaddd);
        // Registers this activity so the address fragment can trigger a reload through
        // RefreshListening.
        addFragment.setOnRefreshListening(this);
        listFragment = (OrderListFragment) getSupportFragmentManager().findFragmentById(R.id.orderlist);
        if (listFragment == null) {
            listFragment = OrderListFragment.newInstance();
        }
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable(ARGUNAME_ORDERINFO, msgOrderDetail);
        listFragment.setArguments(bundle1);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), listFragment, R.id.orderlist);
        storeInfoFragment = (StoreInfoFragment) getSupportFragmentManager().findFragmentById(R.id.storeinfo);
        if (storeInfoFragment == null) {
            storeInfoFragment = StoreInfoFragment.newInstance();
        }
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable(ARGUNAME_ORDERINFO, msgOrderDetail);
        storeInfoFragment.setArguments(bundle2);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), storeInfoFragment, R.id.storeinfo);
    }

    @Override
    public void setorderdetailResult(MsgOrderDetail msgOrderDetail) {
        this.msgOrderDetail = msgOrderDetail;
        try {
            initFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void RefreshListening() {
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
