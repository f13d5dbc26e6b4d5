package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.CommonStoreListForSchemeAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgShopCoordinate;
import com.alvinor.mtbs.map.activity.GaodeMapForSchemeActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 站内链接的门店列表: extra "shptype" 为门店类型, 列出该类型的门店; 点一家门店在地图上规划到该店的路线
 */
public class CommonStoreListForSchemeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private static final String TAG = "CommonStoreListForSchemeActivity";

	private ListView listview;
	private TextView empty;
	private CommonStoreListForSchemeAdapter adapter;
	private List<MsgShopCoordinate> list;
	private String shptype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_store_list_for_scheme);
		initTitle(getString(R.string.common_store_list_title));
		initBack();
		shptype = getIntent().getStringExtra("shptype");
		listview = (ListView) findViewById(R.id.list_listview);
		empty = (TextView) findViewById(R.id.tv_empty);
		list = new ArrayList<MsgShopCoordinate>();
		adapter = new CommonStoreListForSchemeAdapter(this, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		loadData();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	/**
	 * 获取该类型的门店
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PageDesign_1");
		params.put("_Methed", "GetShopCoordinate");
		params.put("shopType", GSONUtils.toJson(shptype == null ? "" : shptype));

		HttpUtil.post("http://api-md.example/", params, new TextHttpResponseHandler() {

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

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api-md.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<List<MsgShopCoordinate>>> token = new TypeToken<Message<List<MsgShopCoordinate>>>() {
				};
				Message<List<MsgShopCoordinate>> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage != null && dataPackage.State == 1) {
					adapter.addAll(dataPackage.Body);
					empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
				} else if (dataPackage != null) {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MsgShopCoordinate shop = adapter.list.get(position);
		Intent intent = new Intent(mContext, GaodeMapForSchemeActivity.class);
		intent.putExtra("address", shop.getRemark());
		intent.putExtra("latitude", shop.getLatitude());
		intent.putExtra("longitude", shop.getLongitude());
		intent.putExtra("pointname", shop.getShopName());
		startActivity(intent);
	}
}
