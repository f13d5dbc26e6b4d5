/*
 * Shows one order category as a tabbed pager of order lists, one page per order status. The order
 * type and the preselected state come from the fragment's arguments. initData builds one
 * GetOrderListProQuery per tab, then initView turns each query into a SettleOrderCellFragment and
 * wires a ViewPager and SlidingTabLayout to them. goodsArr and mFragments are parallel lists, so
 * initData must run before initView. The presenter is held but never called, and the tab callbacks
 * do nothing.
 */
package com.alvinor.mtbs.zhongyitonggou.orderlist;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.flyco.ViewFindUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.param.GetOrderListProQuery;
import com.alvinor.mtbs.zhongyitonggou.enums.OrderStatus;
import com.alvinor.mtbs.zhongyitonggou.enums.OrderType;
import com.alvinor.mtbs.zhongyitonggou.orderlist.orderfragment.SettleOrderCellFragment;

import java.util.ArrayList;
import java.util.List;

public class SettleOrderFragment extends BaseFragment implements SettleOrderContract.View,
        OnTabSelectListener {
    private SettleOrderContract.Presenter mPresenter;
    /**
     * Filled when ButterKnife binds in onCreateView and cleared in onDestroyView, so it is only
     * valid between those two calls.
     */
    @Bind(R.id.stl_title)
    SlidingTabLayout stlTitle;
    @Bind(R.id.ll_main)
    LinearLayout llMain;

    /**
     * Both values come from the arguments: orderType picks the tab set and orderState picks the
     * starting tab.
     */
    private Integer orderType;
    private Integer orderState;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * One query per tab, in display order; its status selects the list and its label becomes the
     * tab title.
     */
    private List<GetOrderListProQuery> goodsArr = new ArrayList<GetOrderListProQuery>();


    /**
     * The new presenter is not stored here; mPresenter is assigned only when setPresenter is
     * called.
     */
    public SettleOrderFragment() {
        new SettleOrderPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.settleorder_frg, container, false);
        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);
        // The instance survives configuration changes; goodsArr and mFragments are rebuilt
        // each time onActivityCreated runs.
        setRetainInstance(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView reads the lists that initData fills, so the order matters; any exception stops
        // the remaining steps and is only printed.
        try {
            initData();
            initView();
            initAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Rebuilds goodsArr for orderType. GOODS gives five tabs, KAQUAN four and WAIMAI six, each
     * starting with a null-status tab labelled 全部. Any other type leaves the list empty and the
     * pager with no pages.
     */
    private void initData() {
        Bundle data = getArguments();//从activity传过来的Bundle
        // Cleared first so a later run, such as when the retained instance gets a new view, does
        // not append duplicate tabs.
        goodsArr.clear();
        // getInt returns 0 for a missing key, and a missing Bundle makes this line throw; the
        // exception is caught in onActivityCreated.
        orderType = data.getInt(SettleOrderActivity.ORDER_TYPE);
        orderState = data.getInt(SettleOrderActivity.ORDER_STATE);
        if (OrderType.GOODS.getIndex() == orderType) {
            goodsArr.add(new GetOrderListProQuery(device, user.getVerify(), user.getUserId(), null, 1, OrderType.GOODS.getIndex(), "全部"));
            goodsArr.add(new GetOrderListProQuery(device, user.getVerify(), user.getUserId(), OrderStatus.DAIFUKUAN.getIndex(), 1, OrderType.GOODS.getIndex(), OrderStatus.DAIFUKUAN.getName()));
            goodsArr.add(new GetOrderListProQuery(device, user.getVerify(), user.getUserId(), OrderStatus.DAISHIYONG.getIndex(), 1, OrderType.GOODS.getIndex(), OrderStatus.DAISHIYONG.getName()));
            goodsArr.add(new GetOrderListProQuery(device, user.getVerify(), user.getUserId(), OrderStatus.DAISHOUHUO.getIndex(), 1, OrderType.GOODS.getIndex(), OrderStatus.DAISHOUHUO.getName()));
            goodsArr.add(new GetOrderListProQuery(device, user.getVerify(), user.getUserId(), OrderStatus.YIWANCHENG.getIndex(), 1, OrderType.GOODS.getIndex(), OrderStatus.YIWANCHENG.getName()));
        } else if (OrderType.KAQUAN.getIndex() == orderType){
            goodsArr.add(new GetOrderListProQuery(device, user.getVerify(), user.getUserId(), null, 1, OrderType.KAQUAN.getIndex(), "全部"));
            goodsArr.add(new GetOrderListProQuery(device, user.getVerify(), user.getUserId(), OrderStatus.DAIFUKUAN.getIndex(), 1, OrderType.KAQUAN.getIndex(), OrderStatus.DAIFUKUAN.getName()));
            goodsArr.add(new GetOrderListProQuery(device, user.getVerify(), user.getUserId(), OrderStatus.DAISHIYONG.getIndex(), 1, OrderType.KAQUAN.getIndex(), OrderStatus.DAISHIYONG.getName()));
            goodsArr.add(new GetOrderListProQuery(device, user.getVerify(), user.getUserId(), OrderStatus.YIWANCHENG.getIndex(), 1, OrderType.KAQUAN.getIndex(), OrderStatus.YIWANCHENG.getName()));
        }else if (OrderType.WAIMAI.getIndex() == orderType){
            goodsArr.add(new GetOrderListProQuery(device, user.getVerify(), user.getUserId(), null, 1, OrderType.WAIMAI.getIndex(), "全部"));
            goodsArr.add(new GetOrderListProQuery(device, user.getVerify(), user.getUserId(), OrderStatus.DAIFUKUAN.getIndex(), 1, OrderType.WAIMAI.getIndex(), OrderStatus.DAIFUKUAN.getName()));
            // Only WAIMAI adds the YIJIEDAN tab, placed between DAIFUKUAN and DAISHIYONG.
            goodsArr.add(new GetOrderListProQuery(device, user.getVerify(), user.getUserId(), OrderStatus.YIJIEDAN.getIndex(), 1, OrderType.WAIMAI.getIndex(), OrderStatus.YIJIEDAN.getName()));
            goodsArr.add(new GetOrderListProQuery(device, user.getVerify(), user.getUserId(), OrderStatus.DAISHIYONG.getIndex(), 1, OrderType.WAIMAI.getIndex(), OrderStatus.DAISHIYONG.getName()));
            goodsArr.add(new GetOrderListProQuery(device, user.getVerify(), user.getUserId(), OrderStatus.DAISHOUHUO.getIndex(), 1, OrderType.WAIMAI.getIndex(), OrderStatus.DAISHOUHUO.getName()));
            goodsArr.add(new GetOrderListProQuery(device, user.getVerify(), user.getUserId(), OrderStatus.YIWANCHENG.getIndex(), 1, OrderType.WAIMAI.getIndex(), OrderStatus.YIWANCHENG.getName()));
        }

    }

    private void initView() throws Exception {
        mFragments.clear();
        for (GetOrderListProQuery s : goodsArr) {
            mFragments.add(SettleOrderCellFragment.getInstance(s));
        }
        // The pager is looked up in the activity's decor view, not in this fragment's own view, so
        // the hosting layout must contain R.id.vp.
        final ViewPager vp = (ViewPager) ViewFindUtils.find(getActivity().getWindow().getDecorView(), R.id.vp);
        mAdapter = new MyPagerAdapter(getActivity().getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        // A limit equal to the tab count keeps every page alive while the user swipes between
        // tabs.
        vp.setOffscreenPageLimit(goodsArr.size());

        /** 必须 要在 ViewPager 设置了 adapter 之后 */
        stlTitle.setViewPager(vp);
        stlTitle.setOnTabSelectListener(this);

        // Each tab whose status matches orderState moves the pager there, so the last match wins;
        // with no match the pager stays on the first tab.
        for (int i = 0; i < goodsArr.size(); i++) {
            if (goodsArr.get(i).getOrderStatus() == orderState) {
                vp.setCurrentItem(i);
            }
        }
    }

    /**
     * Serves pages and titles from the outer lists by position, so it relies on goodsArr and
     * mFragments having equal length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return goodsArr.get(position).getOrderTypStr();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }


    @Override
    public void onTabSelect(int position) {
    }

    /**
     * Takes no arguments, so the caller must still set a Bundle with ORDER_TYPE and ORDER_STATE
     * before the fragment is attached.
     */
    public static SettleOrderFragment newInstance() {
        return new SettleOrderFragment();
    }


    @Override
    public void onTabReselect(int position) {

    }

    private void initAction() throws Exception {
    }

    /**
     * Throws on null, so this method never leaves mPresenter null.
     */
    @Override
    public void setPresenter(@NonNull SettleOrderContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
