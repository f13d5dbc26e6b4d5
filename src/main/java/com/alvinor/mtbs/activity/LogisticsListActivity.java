/*
 * Shows delivery entries for one order, whose orderId arrives as an intent extra. onCreate builds
 * an XListView with both pull gestures off, then sends a single POST. A State of 1 hands the body
 * to the adapter; anything else toasts the server's CustomMessage. The BaseActivity dialog covers
 * the request from start to finish, and the refresh, load-more and item-click callbacks do
 * nothing.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.LogisticsListAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgDeliverInfo;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class LogisticsListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {


    private static final String TAG = "NewsListActivity";

    private XListView listView;
    private List<MsgDeliverInfo> list;
    private LogisticsListAdapter adapter;
    private TextView action;
    private Integer orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logisticslist);
        initTitle(getResources().getString(R.string.logisticslist_title));
        initBack();
        // A missing extra gives -1, which is still sent as the orderId.
        orderId = getIntent().getIntExtra("orderId", -1);
        initAction();
        initListView();
        load();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void initAction() {
        action = (TextView) findViewById(R.id.action);
        action.setVisibility(View.GONE);
    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.logistics_listview);
        list = new ArrayList<>();
        adapter = new LogisticsListAdapter(this, list);
        // With both pulls disabled, onRefresh and onLoadMore below are never needed; listener id 1
        // is what they would receive.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setRefreshTime();
        listView.startLoadMore();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void load() {
        RequestParams params = new RequestParams();
        // _Interface and _Methed select the server operation; every value, strings included, goes
        // through GSONUtils.toJson before posting.
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEDeliverInfoShow");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        params.put("sendState", GSONUtils.toJson(1));
        params.put("orderId", GSONUtils.toJson(orderId));
        HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure is only logged, leaving the list empty with no message to the user.
                LogUtil.e(TAG, "http://api.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<MsgDeliverInfo>>> token = new TypeToken<Message<List<MsgDeliverInfo>>>() {
                };
                Message<List<MsgDeliverInfo>> dataPackage = GSONUtils
                        .fromJson(data, token, "yyyy-MM-dd");
                if (dataPackage.State == 1) {
                    adapter.changeList(dataPackage.Body, 0);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            // onFinish runs after success or failure, so the dialog is always dismissed.
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
