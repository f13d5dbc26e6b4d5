/*
 * Lets the user drill down a three-level area tree and hands the chosen place back to the caller.
 * Each load posts the current parent_id as AreaCode and appends the returned children to the list.
 * A tap on a row stores its code and name, clears the list and loads that row's children, and num
 * tracks the depth. The activity finishes with result code 1002 and six extras either when a
 * district is tapped or when a load returns no children.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.CityListAdapter;
import com.alvinor.mtbs.bean.CityInfo;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CityListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private static final String TAG = "CityListActivity";
	private ListView listView;
	private CityListAdapter adapter;
	private List<CityInfo> city_list;
	/**
	 * Area code whose children loadData requests; "0" asks for the top level, and each tap
	 * replaces it with the tapped row's Code.
	 */
	private String parent_id="0";
	// selection level: 0 = province, 1 = city, 2 = district
	private int num = 0;

	/**
	 * Chosen codes and names; any level that is never reached stays null in the result intent.
	 */
	private String province_id;
	private String province_name = null;
	private String city_id;
	private String city_name = null;
	private String district_id;
	private String district_name = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		initTitle(getString(R.string.citylist_select));
		initBack();
		initListView();
		loadData();
	}

	private void initListView() {
		listView=(ListView) findViewById(R.id.city_listview);
		city_list = new ArrayList<CityInfo>();
		adapter=new CityListAdapter(this,city_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * Each call appends to the shared adapter list, so a caller that switches levels must clear
	 * that list first.
	 */
	private void loadData() {
		RequestParams params=new RequestParams();
		params.put("_Interface", "Matan.OrderAbout_1");
		params.put("_Methed", "MEArearSelectSub");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
		params.put("AreaCode", GSONUtils.toJson(parent_id));

		HttpUtil.post("https://api.shop.example/", params,new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						if (dialog != null) {
							dialog.show();
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<List<CityInfo>>> token = new TypeToken<Message<List<CityInfo>>>() {};
						Message<List<CityInfo>> dataPackage = GSONUtils.fromJson(data, token);

						// Only State 1 counts as success; any other state shows the server's
						// CustomMessage and leaves the list and the level unchanged.
						if (dataPackage.State == 1) {
							adapter.addAll(dataPackage.Body);
							
							// An empty child list means the last tapped area has no further level,
							// so the selection made so far is returned. For example, a city with
							// no districts comes back with the district equal to that city.
							if(dataPackage.Body.size()==0){
								Intent intent = new Intent();
								intent.putExtra("province_id", province_id);
								intent.putExtra("province_name", province_name);
								intent.putExtra("city_id", city_id);
								intent.putExtra("city_name", city_name);
								intent.putExtra("district_id", district_id);
								intent.putExtra("district_name", district_name);
								setResult(1002, intent);
								CityListActivity.this.finish();
							}
							
						}else {
							AppToast.toastShortMessageWithNoticfi(mContext,dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
						LogUtil.e(TAG, "https://api.shop.example/", throwable);
						AppToast.toastLongMessage(mContext,getString(R.string.wrong_network));
					}

					@Override
					public void onFinish() {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
	}

	@Override
	protected void refeshData() throws Exception {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// num is advanced right after loadData starts, before the asynchronous response arrives,
		// so the next tap is read at the new level.
		if(num==0){
			parent_id=adapter.list.get(position).Code;
			province_id=adapter.list.get(position).Code;
			province_name=adapter.list.get(position).Name;
			adapter.list.clear();
			adapter.notifyDataSetChanged();
			loadData();
			num++;
		}else if(num==1){
			// The city is also written into the district fields, so if its children come back
			// empty the result carries the city as the district.
			district_id=adapter.list.get(position).Code;
			district_name=adapter.list.get(position).Name;
			parent_id=adapter.list.get(position).Code;
			city_id=adapter.list.get(position).Code;
			city_name=adapter.list.get(position).Name;
			adapter.list.clear();
			adapter.notifyDataSetChanged();
			loadData();
			num++;
		}else if(num==2){
			// Third level: nothing more is loaded, the district overwrites the city placeholder
			// and the result is returned at once.
			district_id=adapter.list.get(position).Code;
			district_name=adapter.list.get(position).Name;
			Intent intent = new Intent();
			intent.putExtra("province_id", province_id);
			intent.putExtra("province_name", province_name);
			intent.putExtra("city_id", city_id);
			intent.putExtra("city_name", city_name);
			intent.putExtra("district_id", district_id);
			intent.putExtra("district_name", district_name);
			setResult(1002, intent);
			CityListActivity.this.finish();
		}
	}
}
