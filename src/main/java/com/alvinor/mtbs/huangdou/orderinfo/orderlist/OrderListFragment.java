/*
 * Shows one order's detail screen: shop name, order number, postage, subtotal, order date and
 * remark, plus a vertical list with one row per shipment entry, each row holding its own nested
 * list of goods. The order arrives serialized in the fragment arguments, is kept in msgDetail, and
 * is rendered again whenever the presenter returns a refreshed detail. Row clicks (confirm
 * receipt, delete) and order-level clicks (cancel, pay) go to an OrderListPresent built with this
 * fragment, and results come back through the View callbacks below. Those callbacks may reload the
 * order or close the host activity.
 */
package com.alvinor.mtbs.huangdou.orderinfo.orderlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.bean.MsgDeliverItem;
import com.alvinor.mtbs.huangdou.bean.MsgExpressInfo;
import com.alvinor.mtbs.huangdou.bean.MsgOrderInfoDetail;
import com.alvinor.mtbs.huangdou.comment.CommentActivity;
import com.alvinor.mtbs.huangdou.myorder.MyOrderActivity;
import com.alvinor.mtbs.huangdou.scheme.ExceptionHandle;
import com.alvinor.mtbs.huangdou.utils.BigDecimalUtil;
import com.alvinor.mtbs.huangdou.wuliu.WuliuActivity;
import com.alvinor.mtbs.newmatan.components.listadapter.BaseListAdapter;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * OrderListFragment
 */

public class OrderListFragment extends BaseFragment implements OrderListContract.View {
    /**
     * Created in onCreateView with this fragment passed in; setPresenter leaves it untouched, so
     * that is its only assignment.
     */
    private OrderListContract.Present mPresent;

    @Bind(R.id.ll_main)  LinearLayout llMain;

    @Bind(R.id.rv_item) RecyclerView rvItem;

    //订单总条目
    @Bind(R.id.store_name)TextView storeName;
    @Bind(R.id.tv_yunfei)TextView tvYunfei;
    @Bind(R.id.tv_price)TextView tvPrice;
    @Bind(R.id.tv_comment1)TextView tvComment1;//共X件商品，合计
    //订单总条目的明细
    @Bind(R.id.order_number)TextView orderNumber;
    @Bind(R.id.tv_postage)TextView tvPostage;
    @Bind(R.id.tv_subtotal)TextView tvSubtotal;
    @Bind(R.id.tv_shijitotal)TextView tvShijitotal;
    @Bind(R.id.tv_orderdate)TextView tvOrderdate;
    @Bind(R.id.tv_remark)TextView tvRemark;

    @Bind(R.id.btn_cancel) Button mBtnCancel;
    @Bind(R.id.btn_pay) Button mBtnPay;

    /**
     * One row per MsgExpressInfo entry of the order; it must exist before initView attaches it and
     * before getData fills it.
     */
    private RecyclerAdapter<MsgExpressInfo> adapter;

    /**
     * The order currently shown. getData sets it from the arguments and getOrderDetailByIdresult
     * replaces it; cancel, pay and the confirm-receipt reload read it at click time, so they act
     * on the latest detail.
     */
    private MsgOrderInfoDetail msgDetail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.orderlist_huangdou_frag, container, false);
        ButterKnife.bind(this,view);
        // Order matters: initAdapter must run before initView, which attaches the adapter, and
        // before getData, which fills it. getData must also set msgDetail before initAction reads
        // it. Any exception skips the remaining steps and is printed, and the partly set-up view
        // is still returned.
        try {
            mPresent = new OrderListPresent(this);
            initAdapter();
            initView();
            getData();
            initAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the binder's unbind, so they are null from here on.
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(OrderListContract.Present presenter) {

    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        // Error display is handed to ExceptionHandle together with the host activity and the root
        // layout.
        ExceptionHandle.handleError(getActivity(), llMain, errorCode, errorMessage);
    }




    /**
     * Sets no arguments. The caller must attach a Bundle holding the order under the key
     * "MsgOrderInfoDetail" before the view is created, because getData reads it from there.
     */
    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    public void initView() throws Exception {
        // Vertical list of shipment rows, separated by a gray divider whose thickness comes from a
        // dimension resource.
        rvItem.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvItem.addItemDecoration(new HorizontalItemDecoration.Builder(getContext()).colorResId(R.color.gray_theme).sizeResId(R.dimen.height_explore_divider_1).build());
        rvItem.setAdapter(adapter);
    }

    public void initAdapter() throws Exception {
        // Each row binds one MsgExpressInfo: its name and state label, the buttons shown for that
        // state, the click handlers, and a nested goods list built from the entry's items.
        adapter = new RecyclerAdapter<MsgExpressInfo>(getActivity(),new int[]{R.layout.orderlist_huangdou_wuliu}){
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgExpressInfo mitem) {

                helper.setText(R.id.tv_wuliuname,mitem.getExpressName()).setText(R.id.tv_wuliustate,getStateString(mitem.getExState()));
                setButton(helper, mitem.getExState());
                setAction(helper, mitem);

                // A new nested adapter is built on every bind, so the goods list always reflects
                // the items of the row's current entry.
                BaseAdapter adsAdapter = new BaseListAdapter<MsgDeliverItem>(getActivity(),mitem.getItems()) {
                    @Override
                    public View bindView(int position, View convertView, ViewGroup parent) {
                        View view = null;
                        try {
                            // list is the nested adapter's data, the items of the shipment entry
                            // being bound.
                            MsgDeliverItem item = list.get(position);
                            switch (0) {
                                case 0:
                                    if (view == null) {

                                        view = createViewByType();
                                    }
                                    setData(item, view, position);

                                    break;
                                case 1:

                                    break;
                                case 2:

                                    break;
                                case 3:

                                    break;

                            }
                        } catch (Exception e) {
                            // A failure while filling a row is logged with the fragment's tag, and
                            // the method still returns the view built so far.
                            Logger.e(e, OrderListFragment.this.TAG);
                            e.printStackTrace();
                        }
                        return view;
                    }
                    private View createViewByType() {

                        return mInflater.inflate(R.layout.orderlist_huangdou_item, null);
                    }
                    private void setData(MsgDeliverItem item, View convertView, int position) throws Exception {
                        TextView goods_name = ViewHolder.get(convertView, R.id.goods_name);
                        TextView goods_price = ViewHolder.get(convertView, R.id.goods_price);
                        TextView goods_count = ViewHolder.get(convertView, R.id.goods_count);
                        ImageView goods_image = ViewHolder.get(convertView, R.id.goods_image);
                        goods_name.setText(item.getGoodsName());
                        // Price text comes from the shared BigDecimalUtil formatter, the same one
                        // used for the order totals.
                        goods_price.setText(BigDecimalUtil.df.format(item.getGoodsPrice()));
                        // Converted to a String so that setText does not treat the count as a
                        // string resource id.
                        goods_count.setText(String.valueOf(item.getGoodsNum()));
                        // Universal Image Loader fetches the image from this path and sets it on
                        // the view once it has loaded.
                        ImageLoader.getInstance().displayImage(item.getImagePath(), goods_image);
                    }

                };
                // Attaches the goods list to the row's rv_icon view.
                helper.setAdapter(R.id.rv_icon, adsAdapter);
            }
        };
    }

    /**
     * Reads the order from the arguments and fills the header, the totals and the shipment list.
     * getShopInfo and getOrderItemDetailList must be non-null here; when the order number is null,
     * its line keeps the layout's text.
     */
    public void getData() throws Exception {
        msgDetail = (MsgOrderInfoDetail) getArguments().getSerializable("MsgOrderInfoDetail");
        storeName.setText(msgDetail.getShopInfo().getShopName());
        if (msgDetail.getOrderNo() != null) {
            orderNumber.setText("订单编号："+msgDetail.getOrderNo());
        }
        tvYunfei.setText(getString(R.string.orderllist_yunfei,msgDetail.getPostage()));
        tvPrice.setText(getString(R.string.orderllist_sale_price,msgDetail.getSubtotal()));
        // The count passed to the goods-total string is the number of entries in the same list the
        // adapter shows, one row per entry.
        tvComment1.setText(getString(R.string.orderllist_goodstotalnum,msgDetail.getOrderItemDetailList().size()));

        tvPostage.setText("￥"+BigDecimalUtil.df.format(msgDetail.getPostage()));
        tvSubtotal.setText("共需支付 ￥："+BigDecimalUtil.df.format(msgDetail.getSubtotal()));
        tvOrderdate.setText("下单时间: "+msgDetail.getOrderdate());
        tvRemark.setText(msgDetail.getRemark());

        adapter.replaceAll(msgDetail.getOrderItemDetailList());

    }

    /**
     * Maps a shipment state to its row label: 0 means awaiting payment, 10 awaiting shipment, 30
     * awaiting receipt and 40 awaiting review. Any other value, for example 50, gives an empty
     * label.
     */
    @NonNull
    private String getStateString(int state) {
        String stateValue = "";
        if (state == 0) {
            stateValue = "待付款";
        } else if (state == 10) {
            stateValue = "待发货";
        } else if (state == 30) {
            stateValue = "待签收";
        } else if (state == 40) {
            stateValue = "待评价";
        }
        return stateValue;
    }

    /**
     * Chooses which of the four row buttons are shown. States 0 and 10 hide all four. State 30
     * shows logistics and confirm receipt, 40 shows logistics, review and delete, and 50 shows
     * logistics and delete. Any other state leaves the buttons' visibility as it already was.
     */
    private void setButton(RecyclerAdapterHelper helper, int state) {
        if (state == 0) {
            helper.setVisible(R.id.btn_wuliu, View.GONE).setVisible(R.id.btn_receive, View.GONE).
                    setVisible(R.id.btn_pingjia,View.GONE).setVisible(R.id.btn_delete,View.GONE);
        } else if (state == 10) {
            helper.setVisible(R.id.btn_wuliu, View.GONE).setVisible(R.id.btn_receive, View.GONE).
                    setVisible(R.id.btn_pingjia,View.GONE).setVisible(R.id.btn_delete,View.GONE);
        } else if (state == 30) {
            helper.setVisible(R.id.btn_wuliu, View.VISIBLE).setVisible(R.id.btn_receive, View.VISIBLE).
                    setVisible(R.id.btn_pingjia,View.GONE).setVisible(R.id.btn_delete,View.GONE);
        } else if (state == 40) {
            helper.setVisible(R.id.btn_wuliu, View.VISIBLE).setVisible(R.id.btn_receive, View.GONE).
                    setVisible(R.id.btn_pingjia,View.VISIBLE).setVisible(R.id.btn_delete,View.VISIBLE);
        } else if (state == 50) {
            helper.setVisible(R.id.btn_wuliu, View.VISIBLE).setVisible(R.id.btn_receive, View.GONE).
                    setVisible(R.id.btn_pingjia,View.GONE).setVisible(R.id.btn_delete,View.VISIBLE);
        }
    }

    /**
     * Wires the four row buttons for one shipment entry, captured as final so each listener acts
     * on its own row. The logistics and review activities receive the entry's id and express
     * number under different extra keys ("orderId"/"expressNo" versus "orderid"/"expresssn"), and
     * each key must match what its activity reads.
     */
    public void setAction(RecyclerAdapterHelper helper, final MsgExpressInfo item) {
        helper.setOnClickListener(R.id.btn_wuliu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WuliuActivity.class);
                intent.putExtra("orderId",item.getId());
                intent.putExtra("expressNo",item.getExpressSn());
                startActivity(intent);

            }
        });
        helper.setOnClickListener(R.id.btn_receive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm receipt goes to the presenter; its result callback then reloads the
                // whole order.
                mPresent.orderDeliverItemConfirm(user.getUserId(), item.getId(), item.getExpressSn());

            }
        });
        helper.setOnClickListener(R.id.btn_pingjia, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("orderid",item.getId());
                intent.putExtra("expresssn",item.getExpressSn());
                startActivity(intent);

            }
        });
        helper.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete goes to the presenter; on success, orderDeliverItemDelResult closes the
                // host activity.
                mPresent.orderDeliverItemDel(user.getUserId(), item.getId(), item.getExpressSn());

            }
        });
    }

    /**
     * Must run after getData because it reads msgDetail. The button visibility is computed only
     * here and is not redone when a refreshed detail arrives.
     */
    public void initAction() throws Exception {
        // Cancel and pay are shown only while the order's state is STATE_UNPAID, the value the
        // rows label as awaiting payment.
        mBtnCancel.setVisibility(msgDetail.getExState() == MyOrderActivity.STATE_UNPAID ? View.VISIBLE : View.GONE);
        mBtnPay.setVisibility(msgDetail.getExState() == MyOrderActivity.STATE_UNPAID ? View.VISIBLE : View.GONE);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends a one-element list holding this order's id, read from msgDetail at
                // click time.
                List<Integer> list = new ArrayList<Integer>();
                list.add(msgDetail.getId());
                try {
                    mPresent.orderDeliverItemCancel(user.getUserId(), list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay sends a one-element list holding this order's number rather than its id.
                List<String> list = new ArrayList<String>();
                list.add(msgDetail.getOrderNo());
                try {
                    mPresent.OrderDeliverPay(user.getUserId(), list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void orderDeliverItemConfirmResult(String string) {
        // The returned string is ignored. After a receipt is confirmed, the whole order is fetched
        // again by its id, and the answer arrives in getOrderDetailByIdresult.
        mPresent.getOrderDetailById(user.getUserId(), msgDetail.getId());
    }

    @Override
    public void orderDeliverItemCancelResult(boolean success) {
        // On success a toast confirms the cancel and the host activity closes; on failure nothing
        // happens here.
        if (success) {
            Toast.makeText(getActivity(), "取消成功", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void orderDeliverItemDelResult(boolean success) {
        // Same pattern as cancel: success shows a toast and closes the host activity, and failure
        // does nothing.
        if (success) {
            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void OrderDeliverPayResult(String orderNostring) {
        // The presenter's result string is shown unchanged in a toast.
        Toast.makeText(getActivity(), orderNostring , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getOrderDetailByIdresult(MsgOrderInfoDetail detail) {
        // Replaces the held order so later clicks use its new id and number, then repeats the
        // rendering that getData does; a change to either method should be mirrored in the other.
        msgDetail = detail;
        storeName.setText(msgDetail.getShopInfo().getShopName());
        if (msgDetail.getOrderNo() != null) {
            orderNumber.setText("订单编号："+msgDetail.getOrderNo());
        }
        tvYunfei.setText(getString(R.string.orderllist_yunfei,msgDetail.getPostage()));
        tvPrice.setText(getString(R.string.orderllist_sale_price,msgDetail.getSubtotal()));
        tvComment1.setText(getString(R.string.orderllist_goodstotalnum,msgDetail.getOrderItemDetailList().size()));

        tvPostage.setText("￥"+BigDecimalUtil.df.format(msgDetail.getPostage()));
        tvSubtotal.setText("共需支付 ￥："+BigDecimalUtil.df.format(msgDetail.getSubtotal()));
        tvOrderdate.setText("下单时间: "+msgDetail.getOrderdate());
        tvRemark.setText(msgDetail.getRemark());

        adapter.replaceAll(msgDetail.getOrderItemDetailList());
    }
}
