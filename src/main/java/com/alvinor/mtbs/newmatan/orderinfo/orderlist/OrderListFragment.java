/*
 * Shows one order's detail: the shop name, order number, postage, totals, date and remark, and a
 * vertical list with one row per shipment. Each shipment row holds its own goods list and action
 * buttons that depend on its state. The order arrives as a serialized MsgOrderInfoDetail in the
 * fragment arguments. onCreateView wires the presenter, adapter and list, renders the order, then
 * sets up the order-level cancel and pay buttons. Row and order buttons call OrderListPresent,
 * whose results come back through the View callbacks: a confirmed receipt reloads and re-renders
 * the order, while a successful cancel or delete closes the host activity.
 */
package com.alvinor.mtbs.newmatan.orderinfo.orderlist;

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
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgDeliverItem;
import com.alvinor.mtbs.newmatan.bean.MsgExpressInfo;
import com.alvinor.mtbs.newmatan.bean.MsgOrderInfoDetail;
import com.alvinor.mtbs.newmatan.comment.CommentActivity;
import com.alvinor.mtbs.newmatan.components.listadapter.BaseListAdapter;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.myorder.MyOrderActivity;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.wuliu.WuliuActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表页面
 */
public class OrderListFragment extends BaseFragment implements OrderListContract.View {
    /**
     * These fields are bound by ButterKnife in onCreateView and set back to null in onDestroyView,
     * so they are null outside that window.
     */
    @Bind(R.id.rv_item)
    RecyclerView rvItem;
    @Bind(R.id.store_name)
    TextView storeName;
    @Bind(R.id.tv_yunfei)
    TextView tvYunfei;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_comment1)
    TextView tvComment1;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.order_number)
    TextView orderNumber;
    @Bind(R.id.tv_postage)
    TextView tvPostage;
    @Bind(R.id.tv_subtotal)
    TextView tvSubtotal;
    @Bind(R.id.tv_shijitotal)
    TextView tvShijitotal;
    @Bind(R.id.tv_orderdate)
    TextView tvOrderdate;
    @Bind(R.id.btn_cancel)
    Button mBtnCancel;
    @Bind(R.id.btn_pay)
    Button mBtnPay;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    /**
     * Shipment list adapter, built in initAdapter before initView attaches it and before getData
     * fills it.
     */
    private RecyclerAdapter<MsgExpressInfo> adapter;
    /**
     * Created directly in onCreateView; setPresenter leaves it untouched.
     */
    private OrderListContract.Present mPresent;
    /**
     * The order currently shown. getData sets it from the arguments and each
     * getOrderDetailByIdresult replaces it; the cancel, pay and reload actions read it.
     */
    private MsgOrderInfoDetail msgDetail;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.orderlist_frag, container, false);
        // Binding must come before the setup calls below, because they all use the bound views.
        ButterKnife.bind(this, view);

        // The order of these calls matters. The presenter must exist before any listener can call
        // it, the adapter must exist before initView attaches it and getData fills it, and getData
        // must set msgDetail before initAction reads its state. Any exception stops the remaining
        // steps and is only printed, so the view is still returned, possibly only partly filled.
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

    /**
     * ButterKnife提供的，可以解绑
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Left empty because onCreateView creates the presenter itself.
     */
    @Override
    public void setPresenter(OrderListContract.Present present) {

    }

    @Override
    public void showError(String errorCode, String errorMsg) {
        // Errors are reported against llMain, the root layout bound from this fragment's view.
        ExceptionHandle.handleError(getActivity(), llMain, errorCode, errorMsg);
    }

    /**
     * Sets no arguments. The caller must add a Bundle holding a serializable MsgOrderInfoDetail
     * under the key "MsgOrderInfoDetail" before the view is created, or getData fails on a null
     * Bundle.
     */
    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    public void initView() throws Exception {
        rvItem.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Divider color and thickness come from resources.
        rvItem.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme) // 指定分割线颜色
                .sizeResId(R.dimen.height_explore_divider_1) // 指定item 分割线宽度
                .build());
        rvItem.setAdapter(adapter);
    }

    public void initAdapter() throws Exception {
        // Each row is one MsgExpressInfo shipment. It shows the carrier name and state text, sets
        // which buttons the state allows, wires their clicks, and nests a goods list built from
        // the shipment's items.
        adapter = new RecyclerAdapter<MsgExpressInfo>(getActivity(), new int[]{R.layout.orderlist_wuliu}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgExpressInfo mitem) {
                helper.setText(R.id.tv_wuliuname, mitem.getExpressName())
                        .setText(R.id.tv_wuliustate, getStateString(mitem.getExState()));
                setButton(helper, mitem.getExState());
                setAction(helper, mitem);
                BaseAdapter adsAdapter = new BaseListAdapter<MsgDeliverItem>(getActivity(), mitem.getItems()) {

                    @Override
                    public View bindView(int position, View convertView, ViewGroup parent) {
                        // A new row is inflated for every position, and convertView is not reused.
                        // If anything throws, the error is logged and either null or a partly
                        // filled row is returned.
                        View view = null;
                        try {
                            MsgDeliverItem item = list.get(position);
                            int listViewItemType = 0;
                            if (listViewItemType == 0) {
                                view = createViewByType();
                            }
                            setData(item, view, position);
                        } catch (Exception e) {
                            Logger.e(e, OrderListFragment.this.TAG);
                            e.printStackTrace();
                        }
                        return view;
                    }

                    /**
                     * 按view的类型，生成并取得与之匹配的view
                     */
                    private View createViewByType() {
                        // Inflated with a null parent, so the layout parameters of the row's root
                        // element are not applied against the list.
                        return mInflater.inflate(R.layout.orderlist_item, null);
                    }

                    /**
                     * 显示cell中的数据
                     *
                     * @param position
                     * @throws Exception
                     */
                    private void setData(MsgDeliverItem item, View convertView, int position) throws Exception {

                        TextView goods_name = ViewHolder.get(convertView, R.id.goods_name);
                        TextView goods_price = ViewHolder.get(convertView, R.id.goods_price);
                        TextView goods_count = ViewHolder.get(convertView, R.id.goods_count);
                        ImageView goods_image = ViewHolder.get(convertView, R.id.goods_image);


                        goods_name.setText(item.getGoodsName());
                        // The price goes through the shared BigDecimalUtil.df format. The count is
                        // wrapped in String.valueOf so that setText does not treat the int as a
                        // resource id.
                        goods_price.setText(BigDecimalUtil.df.format(item.getGoodsPrice()));
                        goods_count.setText(String.valueOf(item.getGoodsNum()));
                        // The image loads asynchronously into goods_image through the ImageLoader
                        // singleton.
                        ImageLoader.getInstance().displayImage(item.getImagePath(), goods_image);

                    }
                };
                // The goods adapter is rebuilt every time a shipment row is bound, then set on
                // that row's rv_icon view.
                helper.setAdapter(R.id.rv_icon, adsAdapter);
            }
        };
    }

    public void getData() throws Exception {
        // A null Bundle, a missing order or a missing shop info throws here, and onCreateView
        // catches it.
        msgDetail = (MsgOrderInfoDetail) getArguments().getSerializable("MsgOrderInfoDetail");
        storeName.setText(msgDetail.getShopInfo().getShopName());
        // The order number line is set only when a number is present; otherwise the layout's text
        // stays.
        if (msgDetail.getOrderNo() != null) {
            orderNumber.setText("订单编号：" + msgDetail.getOrderNo());
        }
        tvYunfei.setText(getString(R.string.orderllist_yunfei, msgDetail.getPostage()));
        tvPrice.setText(getString(R.string.orderllist_sale_price, msgDetail.getSubtotal()));
        // The count is the number of entries in getOrderItemDetailList, the same list handed to
        // the shipment adapter below.
        tvComment1.setText(getString(R.string.orderllist_goodstotalnum, msgDetail.getOrderItemDetailList().size()));

        tvPostage.setText("￥" + BigDecimalUtil.df.format(msgDetail.getPostage()));
        tvSubtotal.setText("共需支付 ￥：" + BigDecimalUtil.df.format(msgDetail.getSubtotal()));
        tvOrderdate.setText("下单时间: " + msgDetail.getOrderdate());
        tvRemark.setText(msgDetail.getRemark());
        adapter.replaceAll(msgDetail.getOrderItemDetailList());
    }

    @NonNull
    private String getStateString(int state) {
        // Maps a shipment state code to its label. Codes 0, 10, 30 and 40 have labels, and any
        // other code, such as 50, yields an empty string. For example, 30 gives 待签收.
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

    private void setButton(RecyclerAdapterHelper helper, int state) {

        // States 0 and 10 hide all four buttons. State 30 shows logistics and receive; 40 shows
        // logistics, comment and delete; 50 shows logistics and delete. Any other state changes no
        // visibility, so the buttons keep whatever visibility the row's views already had.
        if (state == 0) {
            helper.setVisible(R.id.btn_wuliu, View.GONE);
            helper.setVisible(R.id.btn_receive, View.GONE);
            helper.setVisible(R.id.btn_pingjia, View.GONE);
            helper.setVisible(R.id.btn_delete, View.GONE);
        } else if (state == 10) {
            helper.setVisible(R.id.btn_wuliu, View.GONE);
            helper.setVisible(R.id.btn_receive, View.GONE);
            helper.setVisible(R.id.btn_pingjia, View.GONE);
            helper.setVisible(R.id.btn_delete, View.GONE);
        } else if (state == 30) {
            helper.setVisible(R.id.btn_wuliu, View.VISIBLE);
            helper.setVisible(R.id.btn_receive, View.VISIBLE);
            helper.setVisible(R.id.btn_pingjia, View.GONE);
            helper.setVisible(R.id.btn_delete, View.GONE);
        } else if (state == 40) {
            helper.setVisible(R.id.btn_wuliu, View.VISIBLE);
            helper.setVisible(R.id.btn_receive, View.GONE);
            helper.setVisible(R.id.btn_pingjia, View.VISIBLE);
            helper.setVisible(R.id.btn_delete, View.VISIBLE);
        } else if (state == 50) {
            helper.setVisible(R.id.btn_wuliu, View.VISIBLE);
            helper.setVisible(R.id.btn_receive, View.GONE);
            helper.setVisible(R.id.btn_pingjia, View.GONE);
            helper.setVisible(R.id.btn_delete, View.VISIBLE);
        }
    }

    public void setAction(RecyclerAdapterHelper helper, final MsgExpressInfo item) {
        // Listeners are set on every bind and capture this row's item, so a click acts on the
        // shipment that row currently shows.
        helper.setOnClickListener(R.id.btn_wuliu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WuliuActivity.class);
                // WuliuActivity is given the shipment id under "orderId" and its express number
                // under "expressNo".
                intent.putExtra("orderId", item.getId());
                intent.putExtra("expressNo", item.getExpressSn());
                startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.btn_receive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The matching View callback is orderDeliverItemConfirmResult, which reloads the
                // whole order.
                mPresent.orderDeliverItemConfirm(user.getUserId(), item.getId(), item.getExpressSn());
            }
        });
        helper.setOnClickListener(R.id.btn_pingjia, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                // The keys here are lower-case "orderid" and "expresssn", unlike the keys sent to
                // WuliuActivity.
                intent.putExtra("orderid", item.getId());
                intent.putExtra("expresssn", item.getExpressSn());
                startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The matching View callback is orderDeliverItemDelResult; a true result there
                // closes the host activity.
                mPresent.orderDeliverItemDel(user.getUserId(), item.getId(), item.getExpressSn());
            }
        });
    }

    public void initAction() throws Exception {
        // Cancel and pay are shown only for the order-level state STATE_UNPAID, labelled 待付款 in
        // getStateString.
        mBtnCancel.setVisibility(msgDetail.getExState() == MyOrderActivity.STATE_UNPAID ? View.VISIBLE : View.GONE);
        mBtnPay.setVisibility(msgDetail.getExState() == MyOrderActivity.STATE_UNPAID ? View.VISIBLE : View.GONE);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel sends a one-element list holding this order's numeric id.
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
            public void onClick(View view) {
                // Pay sends a one-element list holding the order number, not the numeric id.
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
    public void orderDeliverItemConfirmResult(String result) {
        // The result text is not used. The order is fetched again by its id, and the reply is
        // redrawn in getOrderDetailByIdresult.
        mPresent.getOrderDetailById(user.getUserId(), msgDetail.getId());
    }

    @Override
    public void orderDeliverItemCancelResult(boolean result) {
        // A false result does nothing here. On true, the host activity is finished, which closes
        // the order screen.
        if (result) {
            Toast.makeText(getActivity(), "取消成功", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void orderDeliverItemDelResult(boolean result) {
        if (result) {
            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void OrderDeliverPayResult(String result) {
        // Shows the presenter's message text directly; nothing is refreshed and the screen stays
        // open.
        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getOrderDetailByIdresult(MsgOrderInfoDetail result) {
        // Replaces the held order and repeats getData's rendering with the fresh data, including
        // the shipment list. The cancel and pay buttons keep the visibility that initAction gave
        // them, because initAction is not run again.
        msgDetail = result;
        storeName.setText(msgDetail.getShopInfo().getShopName());
        if (msgDetail.getOrderNo() != null) {
            orderNumber.setText("订单编号：" + msgDetail.getOrderNo());
        }
        tvYunfei.setText(getString(R.string.orderllist_yunfei, msgDetail.getPostage()));
        tvPrice.setText(getString(R.string.orderllist_sale_price, msgDetail.getSubtotal()));
        tvComment1.setText(getString(R.string.orderllist_goodstotalnum, msgDetail.getOrderItemDetailList().size()));

        tvPostage.setText("￥" + BigDecimalUtil.df.format(msgDetail.getPostage()));
        tvSubtotal.setText("共需支付 ￥：" + BigDecimalUtil.df.format(msgDetail.getSubtotal()));
        tvOrderdate.setText("下单时间: " + msgDetail.getOrderdate());
        tvRemark.setText(msgDetail.getRemark());
        adapter.replaceAll(msgDetail.getOrderItemDetailList());
    }


}
