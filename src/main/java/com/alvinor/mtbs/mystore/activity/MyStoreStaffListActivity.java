/*
 * Shows the current user's MsgOrderAddressInfo records in an XListView, with pull-refresh and
 * pull-load both turned off. onCreate first reads an optional tag from the launching intent. It
 * then wires the title bar, the right-hand action and the list, and posts one request whose reply
 * is handed to the adapter. A progress dialog covers each request. The same request runs again
 * whenever a started activity returns result code 1002.
 */
package com.alvinor.mtbs.mystore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgOrderAddressInfo;
import com.alvinor.mtbs.mystore.adapter.MyStoreStaffListAdapter;
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyStoreStaffListActivity extends MyStoreBaseActivity implements
	AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private static final String TAG = "AddressListActivity";
    /**
     * Starts as TAG and is replaced by the "tag_inner" intent extra when one is present; the
     * adapter receives this value when it is constructed.
     */
    private String TAG_INNER = TAG;
    private TextView action;
    public LinearLayout empty_layout;
    private List<MsgOrderAddressInfo> list;
    public XListView listview;
    private MyStoreStaffListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.address_list);
	// Must run before initListView, because the adapter is built with the current TAG_INNER
	// string; reassigning the field afterwards would not change the reference the adapter already
	// holds.
	if (null != getIntent().getStringExtra("tag_inner")) {
	    TAG_INNER = getIntent().getStringExtra("tag_inner");
	}
	empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
	initTitle(getResources().getString(R.string.address_manage));
	initBack();
	initAction();
	initListView();
	loadData();
    }


    /**
     * 初始化右上角按钮
     */
    private void initAction() {
	action = (TextView) findViewById(R.id.action);
	action.setText(getResources().getString(R.string.add));
	action.setTextColor(getResources().getColor(R.color.bule_57));
	action.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
	    }
	});
    }

    private void initListView() {
	listview = (XListView) findViewById(R.id.address_list_listview);
	// The adapter starts on this empty list, and rows arrive only through changeList in loadData.
	list = new ArrayList<MsgOrderAddressInfo>();
	adapter = new MyStoreStaffListAdapter(MyStoreStaffListActivity.this, list, TAG_INNER);
	// Both pull gestures are disabled, so the list is filled only by loadData, from onCreate or
	// onActivityResult.
	listview.setPullLoadEnable(false);
	listview.setPullRefreshEnable(false);
	listview.setXListViewListener(MyStoreStaffListActivity.this, 1);
	listview.setAdapter(adapter);
	listview.setOnItemClickListener(this);
    }

    private void loadData() {
	RequestParams params = new RequestParams();
	params.put("_Interface", "Matan.OrderAbout_1");
	params.put("_Methed", "MEOrderAddress");
	// The device id and the user's verify and userId values are each passed through
	// GSONUtils.toJson before being put into the form.
	params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
	params.put("verify", GSONUtils.toJson(getUser_2().verify));
	params.put("userId", GSONUtils.toJson(getUser_2().userId));
	HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {

	    @Override
	    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// A failed request is only logged: the list keeps whatever it showed, and onFinish still
		// dismisses the dialog.
		LogUtil.e(TAG, "http://api.shop.example/", throwable);
	    }

	    @Override
	    public void onSuccess(int statusCode, Header[] headers, String data) {
		LogUtil.i(TAG, data);
		TypeToken<Message<List<MsgOrderAddressInfo>>> token = new TypeToken<Message<List<MsgOrderAddressInfo>>>() {};
		Message<List<MsgOrderAddressInfo>> dataPackage = GSONUtils.fromJson(data, token);
		// State 1 marks success. An empty body leaves the current rows in place rather than
		// clearing them.
		if (dataPackage.State == 1) {
		    if (CollectionUtils.isNotEmpty(dataPackage.Body)) {
			adapter.changeList(dataPackage.Body, 0);
		    }
		} else {
		    // Any other State shows the server's CustomMessage as a short toast and leaves the
		    // list unchanged.
		    AppToast.toastShortMessageWithNoticfi(mContext,
			    dataPackage.CustomMessage);
		}
	    }

	    @Override
	    public void onStart() {
		// dialog comes from the base activity. It is shown for the life of the request and
		// dismissed in onFinish, whether the call succeeded or failed.
		dialog.show();
	    }

	    @Override
	    public void onFinish() {
		dialog.dismiss();
	    }
	});
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
    }
    public void onRefresh(int id) {
    }
    public void onLoadMore(int id) {
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Only resultCode is checked and requestCode is ignored, so any started activity that returns
	// 1002 triggers a reload; other codes do nothing.
	switch (resultCode) {
	case 1002:
	    loadData();
	    break;
	}
    }
}
