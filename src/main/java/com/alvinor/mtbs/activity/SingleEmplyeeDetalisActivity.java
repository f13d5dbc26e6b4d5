package com.alvinor.mtbs.activity;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.OutSellPrefDetailAdpter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.OutSellPrefDetail;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 一条业绩的明细: 门店(storeSn)下该业绩(sellPrefId)的项目明细
 */
public class SingleEmplyeeDetalisActivity extends BaseActivity {
	private static final String TAG = "SingleEmplyeeDetalisActivity";
	private XListView listView;
	private OutSellPrefDetailAdpter adapter;
	private List<OutSellPrefDetail> list = new ArrayList<OutSellPrefDetail>();
	private String storeSn;
	private int sellPrefId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_emplyee_detalis);
		initTitle(getResources().getString(R.string.my_single_employees));
		initBack();
		storeSn = getIntent().getStringExtra("storeSn");
		sellPrefId = getIntent().getIntExtra("sellPrefId", -1);
		listView = (XListView) findViewById(R.id.listView);
		adapter = new OutSellPrefDetailAdpter(this, list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(adapter);
		loadData();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutStoreHR");
		params.put("_Methed", "GetSellPrefDetail");
		params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
		params.put("gh", GSONUtils.toJson(getBillingUser().getGh()));
		params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
		params.put("storeSn", GSONUtils.toJson(storeSn));
		params.put("sellPrefId", GSONUtils.toJson(sellPrefId));
		HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<Page<OutSellPrefDetail>>> token = new TypeToken<Message<Page<OutSellPrefDetail>>>() {
				};
				Message<Page<OutSellPrefDetail>> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage != null && dataPackage.State == 1) {
					adapter.addAll(dataPackage.Body.List);
				} else if (dataPackage != null) {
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
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}
}
