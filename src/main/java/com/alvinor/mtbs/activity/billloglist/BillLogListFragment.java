/*
 * Shows a user's account log entries in a paged list under three drop-down filters. Creating the
 * fragment also creates its presenter, which registers itself back through setPresenter. Once the
 * activity exists, the fragment asks the presenter for the filter options. When they arrive, it
 * builds the three filter lists, selects the first item of each and requests the first page. Later
 * pages come from scrolling to the end, and each filter change clears the list and starts again
 * from page one; all of these paths share pageIndex.
 */
package com.alvinor.mtbs.activity.billloglist;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.billing_details.BillingDetailsActivity;
import com.alvinor.mtbs.bean.CommonExpandTab;
import com.alvinor.mtbs.bean.MsgAccountLog;
import com.alvinor.mtbs.bean.MsgTiaojian;
import com.alvinor.mtbs.bean.MsgXianshi;
import com.alvinor.mtbs.controller.LoadMoreRecyclerView;
import com.alvinor.mtbs.controller.expandtabview.ExpandTabView;
import com.alvinor.mtbs.controller.expandtabview.ViewSingleList;
import com.alvinor.mtbs.emuns.LogState;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.DensityUtils;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillLogListFragment extends BaseFragment implements BillLogListContract.View {
    @Bind(R.id.expandtab_view)
    ExpandTabView expandtabView;
    @Bind(R.id.rv_icon)
    LoadMoreRecyclerView rvIcon;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    /**
     * Assigned only through setPresenter, which the presenter calls from its own constructor.
     */
    private BillLogListContract.Presenter mPresenter;
    private RecyclerAdapter<MsgAccountLog> adapter;

    /**
     * Drop-down contents in tab order: account, show, time. Cleared and refilled each time the
     * filter options arrive.
     */
    private ArrayList<View> mViewArray = new ArrayList();
    private ViewSingleList viewPayPath, viewShow, viewTime;
    /**
     * Next page to request, starting at 1. Raised only after a non-empty page arrives, and reset
     * to 1 when a filter changes.
     */
    private int pageIndex = 1;

    public BillLogListFragment() {
        // The presenter's constructor calls setPresenter on this fragment, so mPresenter is set
        // before any lifecycle method runs. The presenter is reachable only through that
        // reference.
        new BillLogListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.billloglist_frg, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initView attaches the adapter built by initAdapter, and initData
        // starts the request chain that later reads the filter views. Any exception skips the
        // remaining steps and is only printed.
        try {
            initBack();
            initAdapter();
            initView();
            initAction();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // start is empty in BillLogListPresenter, so resuming does not reload anything.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initData() {
        // Only fetches the filter options; the first page of logs is requested after they arrive,
        // in setMeGetTiaojianResult.
        mPresenter.meGetTiaojian(user.getUserId());
    }

    private void initAdapter() throws Exception {
        adapter = new RecyclerAdapter<MsgAccountLog>(getActivity(), new int[]{R.layout.billloglist_adp}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgAccountLog info) {
                // Each row shows the memo, the amount formatted by BigDecimalUtil.df, the time
                // string and the state name looked up from LogState by index. Tapping a row opens
                // BillingDetailsActivity with the entry's org id under the key logid.
                helper.setText(R.id.acctype, info.getMemo())
                        .setText(R.id.amount, BigDecimalUtil.df.format(info.getAmount()))
                        .setText(R.id.maxtime, info.getStrTime())
                        .setText(R.id.state, LogState.getEnumNameByIndex(info.getStates()))
                        .getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap map = new HashMap();
                        map.put("logid", info.getOrgId());
                        IntentUtils.startActivity(getActivity(), BillingDetailsActivity.class, map);
                    }
                });
                helper.getItemView().setTag("hello world");
            }
        };
    }

    private void initView() throws Exception {
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvIcon.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        rvIcon.setAdapter(adapter);
        rvIcon.setHasFixedSize(true);
        rvIcon.setItemAnimator(new DefaultItemAnimator());

    }

    public static BillLogListFragment newInstance() {
        return new BillLogListFragment();
    }

    private void initAction() throws Exception {
        // Reaching the end of the list requests the next page with the current filter selections.
        // This relies on the three filter lists from setMeGetTiaojianResult already existing,
        // because getListData reads them.
        rvIcon.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getListData();
            }
        });
    }

    @Override
    public void setPresenter(@NonNull BillLogListContract.Presenter presenter) {
        // A null presenter is rejected with a NullPointerException from Preconditions.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setMeGetTiaojianResult(MsgTiaojian result) {
        try {
            // Cleared first, so a repeated result does not stack a second set of lists behind the
            // first.
            mViewArray.clear();

            // Each of the three loops splits a list of MsgXianshi into parallel id and name lists,
            // so index i of the codes matches index i of the names.
            List<String> typeCodeAccounts = new ArrayList();
            List<String> typeNameAccounts = new ArrayList();
            for (MsgXianshi msgAccounts : result.getAccount()) {
                typeCodeAccounts.add(msgAccounts.getId());
                typeNameAccounts.add(msgAccounts.getName());
            }
            CommonExpandTab tabAccount = new CommonExpandTab(typeCodeAccounts, typeNameAccounts);
            List<String> typeCodeShow = new ArrayList();
            List<String> typeNameShow = new ArrayList();
            for (MsgXianshi msg : result.getXianshi()) {
                typeCodeShow.add(msg.getId());
                typeNameShow.add(msg.getName());
            }
            CommonExpandTab tabShow = new CommonExpandTab(typeCodeShow, typeNameShow);
            List<String> typeCodeTime = new ArrayList();
            List<String> typeNameTime = new ArrayList();
            for (MsgXianshi msg : result.getTimes()) {
                typeCodeTime.add(msg.getId());
                typeNameTime.add(msg.getName());
            }
            CommonExpandTab tabTime = new CommonExpandTab(typeCodeTime, typeNameTime);
            viewPayPath = new ViewSingleList(getContext(), tabAccount, 1);
            viewShow = new ViewSingleList(getContext(), tabShow, 2);
            viewTime = new ViewSingleList(getContext(), tabTime, 3);
            mViewArray.add(viewPayPath);
            mViewArray.add(viewShow);
            mViewArray.add(viewTime);
            ArrayList<String> mTextArray = new ArrayList<String>();
            // The first tab is titled with the first account's name, while the other two get fixed
            // labels. An empty account list throws here, and the catch only prints it, which
            // leaves no tabs and no list request.
            mTextArray.add(result.getAccount().get(0).getName());
            mTextArray.add("显示");
            mTextArray.add("时间");
            // On Android N and later the drop-down gets a 90 dp offset, converted to pixels by
            // DensityUtils; on older versions it gets 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                expandtabView.setValue(mTextArray, mViewArray, Gravity.TOP, DensityUtils.dip2px(getContext(), 90), 0);
            } else {
                expandtabView.setValue(mTextArray, mViewArray, Gravity.TOP, 0, 0);
            }

            // Preselecting the first item of each list gives getListData a selection for every
            // filter before the first request.
            viewPayPath.setSelectedItem(result.getAccount().get(0));
            viewShow.setSelectedItem(result.getXianshi().get(0));
            viewTime.setSelectedItem(result.getTimes().get(0));
            // Each listener updates the title of its own tab (0, 1 or 2, matching the order in
            // mTextArray), reloads from page one and closes the drop-down.
            viewPayPath.setOnSelectListener(new ViewSingleList.OnSelectListener() {

                @Override
                public void getValue(MsgXianshi selectedItem) {
                    expandtabView.setTitle(selectedItem.getName(), 0);
                    initListData();
                    expandtabView.onPressBack();
                }
            });
            viewShow.setOnSelectListener(new ViewSingleList.OnSelectListener() {
                @Override
                public void getValue(MsgXianshi selectedItem) {
                    expandtabView.setTitle(selectedItem.getName(), 1);
                    initListData();
                    expandtabView.onPressBack();
                }
            });
            viewTime.setOnSelectListener(new ViewSingleList.OnSelectListener() {
                @Override
                public void getValue(MsgXianshi selectedItem) {
                    expandtabView.setTitle(selectedItem.getName(), 2);
                    initListData();
                    expandtabView.onPressBack();
                }
            });
            // First page request, sent with the preselected first items and pageIndex 1.
            getListData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListData() {
        // Example: after pages 1 and 2 load, pageIndex is 3. A filter change sets it back to 1 and
        // empties the adapter, so the new results are not appended to entries from the old filter.
        pageIndex = 1;
        adapter.clear();
        getListData();
    }

    private void getListData() {
        // Sends the device serial number, the user's verify value and id, the ids selected in the
        // three filters in tab order, and the current page.
        mPresenter.mEGetAccoutlogs3(Constants.serialNumber,
                user.getVerify(),
                user.getUserId(),
                viewPayPath.getSelectedItem().getId(),
                viewShow.getSelectedItem().getId(),
                viewTime.getSelectedItem().getId(),
                pageIndex);
    }

    @Override
    public void setMEGetAccoutlogs3Result(List<MsgAccountLog> result) {
        // An empty page leaves pageIndex unchanged, so the next load-more asks for that same page
        // again. A non-empty page is appended and the counter moves on, for example from 2 to 3.
        if (result.size() > 0) {
            adapter.addAll(result);
            pageIndex++;
        }
    }
}
