/*
 * Shows one order tab as a paged RecyclerView, where each row has an inner goods list and action
 * buttons chosen by order status. The query comes in through the arguments that getInstance sets.
 * mPresenter is assigned only in setPresenter, so the presenter built in the constructor must call
 * it before any request runs. Each onResume clears the rows and reloads page 1. Scrolling to the
 * bottom requests the next page, and setgetOrderListProResult appends it. Cancel and confirm
 * record their row in currentIndex, so the matching result callback can remove that row.
 */
package com.alvinor.mtbs.zhongyitonggou.orderlist.orderfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgOrderItem;
import com.alvinor.mtbs.newmatan.components.listadapter.BaseListAdapter;
import com.alvinor.mtbs.newmatan.components.listadapter.ViewHolder;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgOrderList;
import com.alvinor.mtbs.zhongyitonggou.bean.param.GetOrderListProQuery;
import com.alvinor.mtbs.zhongyitonggou.enums.OrderStatus;
import com.alvinor.mtbs.zhongyitonggou.enums.OrderType;
import com.alvinor.mtbs.zhongyitonggou.orderdetail.OrderInfoActivity;
import com.alvinor.mtbs.zhongyitonggou.submitorder.settlement.OrderSettlementActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class SettleOrderCellFragment extends BaseFragment implements SettleOrderCellContract.View {

    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    private RecyclerAdapter<MsgOrderList> adapter;
    private GetOrderListProQuery mQuery;
    private SettleOrderCellContract.Presenter mPresenter;
    /**
     * Blocks duplicate load-more requests. It is set when the list reaches the bottom and cleared
     * only when a page result arrives.
     */
    private boolean loadfalg = false;
    /**
     * Holds the next page to request. It starts at 1, is reset in onResume, and goes up only when
     * a non-empty page arrives.
     */
    private int pageIndex = 1;
    /**
     * Holds the adapter position of the row whose cancel or confirm is pending. The value is -1
     * when no such request is pending.
     */
    private int currentIndex = -1;
    /**
     * Is copied from the query in initAdapter and stays -1 until then.
     */
    private int orderType = -1;

    public SettleOrderCellFragment() {
        // The presenter instance is not kept here; the field is filled through setPresenter.
        new SettleOrderCellPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless arguments were set, so a fragment built without getInstance
        // throws at this point.
        mQuery = (GetOrderListProQuery) getArguments().getSerializable("query");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.order_frg, null);
        ButterKnife.bind(this, v);
        try {
            // initAdapter must run before initViews, because initViews installs the adapter on the
            // list. Any setup exception is printed and the inflated view is still returned.
            initAdapter();
            initViews();
            initAction();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The rows are cleared and the page reset before reloading, so page 1 is not appended
            // a second time after returning to this screen.
            adapter.clear();
            pageIndex = 1;
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The query must be Serializable. onCreate reads it back under the same "query" key.
     */
    public static SettleOrderCellFragment getInstance(GetOrderListProQuery query) {
        SettleOrderCellFragment sf = new SettleOrderCellFragment();
        Bundle args = new Bundle();
        args.putSerializable("query", query);
        sf.setArguments(args);
        return sf;
    }

    /**
     * Runs from onResume after pageIndex has been reset, so it always fetches page 1.
     */
    private void initData() throws Exception {
        // mQuery comes from the arguments that getInstance sets, which a re-created fragment keeps.
        mPresenter.getOrderListPro(device, user.getVerify(), user.getUserId(), mQuery.getOrderStatus(), pageIndex, orderType);
    }

    /**
     * 加载更多
     */
    private void initAction() {
        rvIcon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e(TAG, dy + "");

                // For example, an extent of 1000 plus an offset of 2000 meets a range of 3000, so
                // a downward scroll here counts as the bottom. loadfalg then holds off further
                // requests until a result clears it.
                if (isSlideToBottom(recyclerView, dy) && !loadfalg) {
                    loadfalg = true;
                    // The request runs 200 ms later on the thread's looper. It reads pageIndex
                    // when it runs, not when it is posted.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This keeps the query's page in step, although the request passes
                            // pageIndex directly.
                            mQuery.setPageIndex(pageIndex);
                            mPresenter.getOrderListPro(device, user.getVerify(), user.getUserId(), mQuery.getOrderStatus(), pageIndex, orderType);
                        }
                    }, 200);

                }

            }

            // dy > 0 limits the check to downward scrolls, so an upward scroll at the end never
            // triggers a load. A null list yields false.
            protected boolean isSlideToBottom(RecyclerView recyclerView, int dy) {
                return recyclerView != null && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange() && dy > 0;
            }
        });
    }

    private void initViews() throws Exception {
        // Sets up a vertical list with a gray divider between orders.
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity()));

        rvIcon.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_5)
                .build());
        rvIcon.setAdapter(adapter);
    }

    private void initAdapter() throws Exception {
        // orderType is captured before any row binds, because goods-row clicks pass it to
        // OrderInfoActivity.
        orderType = mQuery.getOrderTyp();
        adapter = new RecyclerAdapter<MsgOrderList>(getContext(), new int[]{R.layout.orderlist_adp}) {

            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgOrderList info) {
                // The position is captured at bind time and later used by cancel and confirm as
                // the index of the row to remove.
                final int position = helper.getAdapterPosition();
                if (info.getShopInfo() != null && info.getShopInfo().getShopName() != null)
                    helper.setText(R.id.store_name, info.getShopInfo().getShopName());

                helper.setText(R.id.order_number, (info.getOrderNo()));
                // This builds the goods count and total line. The amount and postage are formatted
                // through BigDecimalUtil.df.
                helper.setText(R.id.tv_comment1, ("共有" + info.getBuySum() + "件商品 合计："));
                helper.setText(R.id.tv_comment2, (BigDecimalUtil.df.format(info.getOrderAmt())));
                helper.setText(R.id.tv_comment3, ("(含运费：￥" + BigDecimalUtil.df.format(info.getPostpage()) + ")"));

                // Any exception from mapping the status index to a name is caught and printed, so
                // the rest of the row still binds.
                try {
                    if (info.getOrderStatues() != null)
                        helper.setText(R.id.buystatus, (OrderStatus.getOrderStatusEnumByIndex(info.getOrderStatues()).getName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Visibility and labels are set first, then listeners are attached to all four
                // buttons, including hidden ones.
                setButtons(helper, info);
                setButtonAction(helper, info, position);

                // A new goods adapter is built on every bind, over this order's item list.
                BaseListAdapter<MsgOrderItem> goodsAdapter = new BaseListAdapter<MsgOrderItem>(getActivity(), info.getOrderItem()) {
                    @Override
                    public View bindView(final int position, View convertView, ViewGroup parent) {
                        View view = null;
                        MsgOrderItem item = list.get(position);
                        // view is always null at this point, so each goods row inflates a fresh
                        // layout and convertView is not reused.
                        if (view == null) {
                            view = createViewByType();
                        }
                        setData(item, view, position);

                        // Tapping any goods row opens the detail screen for the enclosing order,
                        // using its guid, not for the single goods item.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                                intent.putExtra("orderguid", info.getGuidNo());
                                intent.putExtra("ordertype", orderType);
                                startActivity(intent);
                            }
                        });

                        return view;

                    }

                    private View createViewByType() {
                        return mInflater.inflate(R.layout.orderlist_adp_goods, null);
                    }

                    private void setData(MsgOrderItem item, View convertView, int position) {
                        // 2.设置数据
                        TextView goods_name = ViewHolder.get(convertView, R.id.goods_name);
                        TextView goods_count = ViewHolder.get(convertView, R.id.goods_count);

                        goods_name.setText(item.getGoodsName());
                        // A quantity of 3 shows as "X3".
                        goods_count.setText("X" + item.getGoodsNum());
                    }
                };

                helper.setAdapter(R.id.rv_item, goodsAdapter);
            }
        };
    }

    /**
     * Wires cancel, confirm, pay and contact for one order row. Which of these buttons the user
     * can see is decided in setButtons.
     */
    private void setButtonAction(RecyclerAdapterHelper helper, final MsgOrderList info, final int position) {
        helper.setOnClickListener(R.id.btn_cancelorder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position is remembered so setorderItemCancelResult removes the right
                // entry. The cancel request wraps this order's guid in a single-element list.
                currentIndex = position;
                List<String> arr = new ArrayList<>();
                arr.add(info.getGuidNo());
                mPresenter.orderItemCancel(device, user.getVerify(), user.getUserId(), arr);
            }
        });
        helper.setOnClickListener(R.id.btn_comfirmpay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is recorded the same way for setorderConfirmResult.
                currentIndex = position;
                mPresenter.orderConfirm(device, user.getVerify(), user.getUserId(), info.getGuidNo());
            }
        });
        helper.setOnClickListener(R.id.btn_payorder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settlement screen receives the order guid under the "guid" key.
                HashMap<String, String> map = new HashMap<>();
                map.put("guid", info.getGuidNo());
                IntentUtils.startActivity(getContext(), OrderSettlementActivity.class, map);
            }
        });

        helper.setOnClickListener(R.id.btn_shouhou, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing when the shop or its phone is missing. Otherwise the phone
                // number is appended to a scheme URI handled by IntentUtils.
                if (info.getShopInfo() != null && info.getShopInfo().getShopPhone() != null) {
                    IntentUtils.startSchemeIntent(getContext(), "matansalon://app.example/other/telephonecall?telephonenumber=" + info.getShopInfo().getShopPhone());
                }
            }
        });
    }

    /**
     * Hides all four buttons first, so a row never keeps buttons from the order it showed before,
     * then reveals the ones for the status. For example, an unpaid non-WAIMAI order shows cancel
     * and pay, and an awaiting-receipt order shows confirm-receipt and contact. rl_group is only
     * ever made visible here.
     */
    private void setButtons(RecyclerAdapterHelper helper, MsgOrderList info) {
        LinearLayout rl_group = (LinearLayout) helper.getItemView().findViewById(R.id.btn_group);
        View lines = helper.getItemView().findViewById(R.id.lines);
        TextView btn_cancelorder = (TextView) helper.getItemView().findViewById(R.id.btn_cancelorder);
        TextView btn_payorder = (TextView) helper.getItemView().findViewById(R.id.btn_payorder);
        TextView btn_comfirmpay = (TextView) helper.getItemView().findViewById(R.id.btn_comfirmpay);
        TextView btn_shouhou = (TextView) helper.getItemView().findViewById(R.id.btn_shouhou);
        btn_cancelorder.setVisibility(View.GONE);
        btn_payorder.setVisibility(View.GONE);
        btn_comfirmpay.setVisibility(View.GONE);
        btn_shouhou.setVisibility(View.GONE);
        if (info.getOrderStatues() != null) {
            btn_shouhou.setText("联系卖家");
            // Both branches set the same labels and handle the same four statuses. Only the WAIMAI
            // branch also shows the contact button for YIJIEDAN.
            if (info.getOrderType() != OrderType.WAIMAI.getIndex()) {
                btn_cancelorder.setText("取消订单");
                btn_payorder.setText("立即付款");
                btn_shouhou.setText("联系商家");
                if (info.getOrderStatues() == OrderStatus.DAIFUKUAN.getIndex()) {
                    rl_group.setVisibility(View.VISIBLE);
                    btn_cancelorder.setVisibility(View.VISIBLE);
                    btn_payorder.setVisibility(View.VISIBLE);
                } else if (info.getOrderStatues() == OrderStatus.DAISHOUHUO.getIndex()) {
                    rl_group.setVisibility(View.VISIBLE);
                    btn_comfirmpay.setVisibility(View.VISIBLE);
                    btn_comfirmpay.setText("确认签收");
                    btn_shouhou.setVisibility(View.VISIBLE);
                } else if (info.getOrderStatues() == OrderStatus.DAISHIYONG.getIndex()) {
                    rl_group.setVisibility(View.VISIBLE);
                    btn_shouhou.setVisibility(View.VISIBLE);
                } else if (info.getOrderStatues() == OrderStatus.YIWANCHENG.getIndex()) {
                    rl_group.setVisibility(View.VISIBLE);
                    btn_shouhou.setVisibility(View.VISIBLE);
                }
            } else {
                btn_cancelorder.setText("取消订单");
                btn_payorder.setText("立即付款");
                btn_shouhou.setText("联系商家");
                if (info.getOrderStatues() == OrderStatus.DAIFUKUAN.getIndex()) {
                    rl_group.setVisibility(View.VISIBLE);
                    btn_cancelorder.setVisibility(View.VISIBLE);
                    btn_payorder.setVisibility(View.VISIBLE);
                } else if (info.getOrderStatues() == OrderStatus.DAISHOUHUO.getIndex()) {
                    rl_group.setVisibility(View.VISIBLE);
                    btn_comfirmpay.setVisibility(View.VISIBLE);
                    btn_comfirmpay.setText("确认签收");
                    btn_shouhou.setVisibility(View.VISIBLE);
                } else if (info.getOrderStatues() == OrderStatus.DAISHIYONG.getIndex()) {
                    rl_group.setVisibility(View.VISIBLE);
                    btn_shouhou.setVisibility(View.VISIBLE);
                } else if (info.getOrderStatues() == OrderStatus.YIWANCHENG.getIndex()) {
                    rl_group.setVisibility(View.VISIBLE);
                    btn_shouhou.setVisibility(View.VISIBLE);
                } else if (info.getOrderStatues() == OrderStatus.YIJIEDAN.getIndex()) {
                    rl_group.setVisibility(View.VISIBLE);
                    btn_shouhou.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setPresenter(SettleOrderCellContract.Presenter presenter) {
        // A null presenter throws NullPointerException here instead of failing on a later request.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setgetOrderListProResult(List<MsgOrderList> result) {
        try {
            // An empty page shows a "no more data" toast and leaves pageIndex unchanged. For
            // example, after pages 1 and 2 arrive, pageIndex is 3, and an empty page 3 keeps it at
            // 3. A null result throws, and the exception is logged.
            if (result.size() != 0) {
                rvIcon.setVisibility(View.VISIBLE);
                ivEmpty.setVisibility(View.INVISIBLE);
                adapter.addAll(result);
                pageIndex++;
            } else
                T.showShort(getContext(), "没有更多数据");
            // The flag is cleared for both empty and non-empty pages, so the next scroll to the
            // bottom can request again.
            loadfalg = false;
        } catch (Exception e) {
            Logger.e(e, TAG);
            e.printStackTrace();
        }
    }

    @Override
    public void setorderItemCancelResult(String result) {
        T.showShort(getContext(), "取消成功");
        // The row saved by the cancel tap is removed. The full refresh rebinds the remaining rows,
        // so their captured positions match their new indices. currentIndex then goes back to -1.
        adapter.removeAt(currentIndex);
        adapter.notifyDataSetChanged();
        currentIndex = -1;
    }

    @Override
    public void setorderConfirmResult(String result) {
        T.showShort(getContext(), "确认成功");
        // This works the same way as the cancel result: the confirmed row is removed and
        // currentIndex is cleared.
        adapter.removeAt(currentIndex);
        adapter.notifyDataSetChanged();
        currentIndex = -1;
    }
}
