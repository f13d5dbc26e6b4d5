/*
 * Lists the store's unfinished bills twenty at a time and opens a bill's detail screen when a row
 * is tapped. onCreate fetches the first page, and each pull-up load-more fetches the next page
 * through the same loadData, appending rows to the adapter. pagenum is the only paging state. It
 * starts at 1 and advances only after a successful page, and the tapped row's serial is handed to
 * Billing_BillDetailActivity as the "sn" extra.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.Billinig_BillListAdapter;
import com.alvinor.mtbs.bean.BillingOutSellBill;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class Billing_BillListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private static final String TAG = "Billing_ChoiceActivity";
    public XListView listview;
    public Billinig_BillListAdapter adapter;
    /**
     * Backing list handed to the adapter. onItemClick reads rows back through adapter.list.
     */
    private List<BillingOutSellBill> list;

    /**
     * Next page to request. A failed or non-success response leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    private int pagenum = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_mybill);
        initTitle(getResources().getString(R.string.billing_billlist_title));
        initBack();
        find();
        initListView();
        loadData();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void find() {

    }

    private void initListView() {
        listview = (XListView)findViewById(R.id.list_listview);
        list = new ArrayList<BillingOutSellBill>();
        adapter = new Billinig_BillListAdapter(this,list);
        // 设置下拉刷新和上拉加载
        listview.setPullLoadEnable(true);   //是否可以上拉刷新
        listview.setPullRefreshEnable(false);  //是否可以下拉刷新
        // 设置上次刷新的时间
        listview.setRefreshTime();
        listview.startLoadMore();    //显示“更多”
        listview.setXListViewListener(this,1);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutSellBill");
        params.put("_Methed", "GetUnEndKDWithPage");
        params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
        // Bills are filtered by the logged-in user's store serial, sent next to the connection
        // info.
        params.put("storeSn", GSONUtils.toJson(getBillingUser().getStoresn()));
        params.put("page",GSONUtils.toJson(pagenum));
        // Each request asks for 20 rows.
        params.put("pagecount",GSONUtils.toJson(20));
        HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<Page<BillingOutSellBill>>> token = new TypeToken<Message<Page<BillingOutSellBill>>>() {
                };
                Message<Page<BillingOutSellBill>> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    // Rows are appended, not replaced, so pages 1, 2 and 3 accumulate in order in
                    // the list.
                    adapter.addAll(dataPackage.Body.List);
                    pagenum++;
                } else {
                    // On a non-success State, only the toast appears, and pagenum stays put.
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                // This always ends the load-more indicator, on success or failure, so the user can
                // pull again.
                listview.stopLoadMore();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {
        // Each pull-up requests the page held in pagenum.
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //账单条目点击
        Intent intent = new Intent(mContext,Billing_BillDetailActivity.class);
        // Position runs one ahead of the data index: row position 1 reads adapter.list.get(0). The
        // bill's serial goes out as the sn extra that the detail screen reads.
        intent.putExtra("sn",adapter.list.get(position-1).getSn());
        startActivity(intent);
    }
}
