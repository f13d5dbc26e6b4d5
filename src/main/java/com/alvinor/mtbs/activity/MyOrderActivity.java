/*
 * Shows the user's orders one page at a time, filtered by status tabs in a radio group. The
 * launching intent may ask for the awaiting-shipment tab, and then the tab is checked in code
 * instead of calling loadData directly. Every tab change resets the page counter, clears the
 * adapter and starts a load-more on the list. Each successful page is appended and advances the
 * page counter. The loadfinish flag stops a second request from starting while one is still
 * running.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.MyOrderAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgOrderInfo;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的订单信息
 */

public class MyOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    // logcat tag
    private static final String TAG = "MyOrderActivity";
    private RadioButton order_all;//全部按钮
    private RadioButton pending_payment;//待付款按钮
    private RadioButton send_the_goods;//待发货按钮
    private RadioButton goods_receipt;//待收货按钮
    private RadioButton goods_canel;//退货/取消订单按钮
    private RadioGroup radio_group;
    private XListView listView;
    private List<MsgOrderInfo> list;
    private MyOrderAdapter adapter;
    /**
     * False from a request's onStart until its onFinish, so onLoadMore ignores calls while a page
     * is loading.
     */
    private boolean loadfinish = true;
    public int orderStatus = CharConst.ORDER_TYPE_ALL;
    /**
     * The next page to request, starting at 1. It goes up only after a non-empty page arrives.
     */
    private int page_num = 1;
    private int order_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_order);

        initTitle(getResources().getString(R.string.my_order));
        initBack();

        find();
        initRadio();
        initListView();
        // Checking the radio fires the listener from initRadio. That is why initRadio and
        // initListView (which creates the adapter the listener clears) must run before this line.
        if (order_status == CharConst.ORDER_TYPE_SENDING) {
            radio_group.check(send_the_goods.getId());
        } else {
            loadData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void refeshData() throws Exception {
    }

    private void find() {
        order_status = getIntent().getIntExtra("order_status", CharConst.ORDER_TYPE_ALL);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        order_all = (RadioButton) findViewById(R.id.order_all);
        pending_payment = (RadioButton) findViewById(R.id.pending_payment);
        send_the_goods = (RadioButton) findViewById(R.id.send_the_goods);
        goods_receipt = (RadioButton) findViewById(R.id.goods_receipt);
        goods_canel = (RadioButton) findViewById(R.id.goods_canel);
    }

    private void initRadio() {
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radionId) {
                // Resetting the page and clearing the adapter first keeps the new tab's pages from
                // being added after the old tab's rows.
                page_num = 1;
                if (radionId == order_all.getId()) {//全部
                    orderStatus = CharConst.ORDER_TYPE_ALL;
                    adapter.list.clear();
                    adapter.notifyDataSetChanged();
                    listView.startLoadMore();
                } else if (radionId == pending_payment.getId()) {
                    orderStatus = CharConst.ORDER_TYPE_PAYMENT;
                    adapter.list.clear();
                    adapter.notifyDataSetChanged();
                    listView.startLoadMore();
                } else if (radionId == send_the_goods.getId()) {
                    orderStatus = CharConst.ORDER_TYPE_SENDING;
                    adapter.list.clear();
                    adapter.notifyDataSetChanged();
                    listView.startLoadMore();
                } else if (radionId == goods_receipt.getId()) {
                    orderStatus = CharConst.ORDER_TYPE_RECEIPT;
                    adapter.list.clear();
                    adapter.notifyDataSetChanged();
                    listView.startLoadMore();
                } else if (radionId == goods_canel.getId()) {
                    orderStatus = CharConst.ORDER_TYPE_CANCEL;
                    adapter.list.clear();
                    adapter.notifyDataSetChanged();
                    listView.startLoadMore();
                }
            }
        });

    }

    /**
     * 加载基本控件
     */
    private void initListView() {
        listView = (XListView) findViewById(R.id.order_list);
        list = new ArrayList<>();
        // The adapter gets the status value at creation time, which is the all-orders value.
        adapter = new MyOrderAdapter(this, list, orderStatus);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setRefreshTime();
        listView.startLoadMore();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 请求数据
     */

    private void loadData() {

        RequestParams rp = new RequestParams();
        rp.put("_Interface", "Matan.OrderAbout_1");
        rp.put("_Methed", "MEOrderList");
        rp.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        rp.put("verify", GSONUtils.toJson(getUser_2().verify));
        rp.put("userId", GSONUtils.toJson(getUser_2().userId));
        // For the all-orders tab no orderStatus parameter is sent.
        if (orderStatus != CharConst.ORDER_TYPE_ALL) {
            rp.put("orderStatus", GSONUtils.toJson(orderStatus));//订单状态
        }
        rp.put("page", GSONUtils.toJson(page_num));
        // Each page holds 10 orders.
        rp.put("pagecount", GSONUtils.toJson(10));

        HttpUtil.post("http://api.example/", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                LogUtil.e(TAG, "http://api.example/", arg3);

            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String result) {
                LogUtil.i(TAG, result);

                Message<Page<MsgOrderInfo>> data;
                TypeToken<Message<Page<MsgOrderInfo>>> token = new TypeToken<Message<Page<MsgOrderInfo>>>() {

                };

                data = GSONUtils.fromJson(result, token, "");

                if (data.State == 1) {
                    // 列表信息数据
                    if (CollectionUtils.isNotEmpty(data.Body.List)) {
                        adapter.addAll(data.Body.List);
                        page_num++;
                        // Example: PageNo 2 of PageCnt 3 keeps load-more on; PageNo 3 of 3 turns
                        // it off.
                        if (data.Body.PageNo != data.Body.PageCnt) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, data.CustomMessage);
                }

            }

            @Override
            public void onStart() {
                if (dialog != null) {
                    dialog.show();
                }
                loadfinish = false;
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Ends the list's loading state whether the request succeeded or failed.
                listView.stopLoadMore();
                loadfinish = true;
            }
        });

    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {
        // This drops a load-more request that arrives while another request is still running.
        if (loadfinish) {
            loadData();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
