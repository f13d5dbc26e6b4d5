package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.flyco.ViewFindUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.param.GetOrderListShopQuery;
import com.alvinor.mtbs.zhongyitonggou.dealmanagerorderlist.orderfragment.SettleOrderCellFragment;
import com.alvinor.mtbs.zhongyitonggou.enums.OrderStatus;
import com.alvinor.mtbs.zhongyitonggou.enums.OrderType;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家订单的状态标签: one page of the shop's orders per status of the order type in the arguments
 * ("全部" first); the page of ORDER_STATE is selected.
 */
public class SettleOrderFragment extends BaseFragment implements SettleOrderContract.View {

    private SlidingTabLayout stlTitle;
    private LinearLayout llMain;

    private SettleOrderContract.Presenter mPresenter;
    private final List<GetOrderListShopQuery> queries = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();

    public SettleOrderFragment() {
        new SettleOrderPresenter(this);
    }

    public static SettleOrderFragment newInstance() {
        return new SettleOrderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settleorder_frg, container, false);
        stlTitle = (SlidingTabLayout) view.findViewById(R.id.stl_title);
        llMain = (LinearLayout) view.findViewById(R.id.ll_main);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            initData();
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        Bundle data = getArguments();
        int orderType = data.getInt(SettleOrderActivity.ORDER_TYPE);
        OrderStatus[] statuses;
        if (OrderType.GOODS.getIndex() == orderType) {
            statuses = new OrderStatus[]{OrderStatus.DAIFUKUAN, OrderStatus.DAISHIYONG, OrderStatus.DAISHOUHUO, OrderStatus.YIWANCHENG};
        } else if (OrderType.KAQUAN.getIndex() == orderType) {
            statuses = new OrderStatus[]{OrderStatus.DAIFUKUAN, OrderStatus.DAISHIYONG, OrderStatus.YIWANCHENG};
        } else if (OrderType.WAIMAI.getIndex() == orderType) {
            statuses = new OrderStatus[]{OrderStatus.DAISHIYONG, OrderStatus.YIJIEDAN, OrderStatus.DAISHOUHUO, OrderStatus.YIWANCHENG};
        } else {
            return;
        }
        queries.clear();
        queries.add(new GetOrderListShopQuery(user.getUserId(), null, 1, orderType, "全部"));
        for (OrderStatus status : statuses) {
            queries.add(new GetOrderListShopQuery(user.getUserId(), status.getIndex(), 1, orderType, status.getName()));
        }
    }

    private void initView() {
        int orderState = getArguments().getInt(SettleOrderActivity.ORDER_STATE);
        mFragments.clear();
        for (GetOrderListShopQuery query : queries) {
            mFragments.add(SettleOrderCellFragment.getInstance(query));
        }
        ViewPager vp = ViewFindUtils.find(getActivity().getWindow().getDecorView(), R.id.vp);
        vp.setAdapter(new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return queries.get(position).getOrderTypStr();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        });
        vp.setOffscreenPageLimit(Math.max(1, queries.size()));
        stlTitle.setViewPager(vp);
        for (int i = 0; i < queries.size(); i++) {
            Integer status = queries.get(i).getOrderStatus();
            if (status != null && status == orderState) {
                vp.setCurrentItem(i);
            }
        }
    }

    @Override
    public void setPresenter(@NonNull SettleOrderContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

}
