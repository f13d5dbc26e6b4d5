/*
 * Shows the current user's attendance records. load posts the user id to a remote interface, and a
 * reply whose State is 1 has its Body list added to the adapter. Other states show CustomMessage
 * as a notice, and failures are only logged. The base class dialog is shown when each request
 * starts and dismissed when it finishes. Tapping a row opens AttendanceDayActivity with that row's
 * date under "time".
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.CheckWork_MonthListAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgAttendanceRecord;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CheckWork_MonthListActivity extends BaseActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
	private static final String TAG = "CheckWork_MonthListActivity";
	private XListView listView;
	private CheckWork_MonthListAdapter adapter;
	private List<MsgAttendanceRecord> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin_loglist);
		initTitle(getResources().getString(R.string.loglist_tv_title));
		initBack();
			initListView();
			load();
	}
	
	@Override
	protected void refeshData() throws Exception {
	}
	
	private void initListView() {
		listView = (XListView) findViewById(R.id.news_listview);
		list = new ArrayList<MsgAttendanceRecord>();
		
		adapter = new CheckWork_MonthListAdapter(this, list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	private void load() {
        RequestParams params = new RequestParams();
        params.put("_Interface","Matan.WorkAttendAbout_1");
        // Same endpoint and interface as the company screen; only the method name differs, and it
        // selects attendance records.
        params.put("_Methed","getAttendanceRecord");
        // The id is sent as its GSON text. If userId is a String, it arrives wrapped in JSON
        // quotes.
        params.put("userId",GSONUtils.toJson(getUser_2().userId));
		HttpUtil
				.post("http://api-md.vendor.example/",
                        params,
                        new TextHttpResponseHandler() {
						@Override  
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							LogUtil.e(TAG, "http://api-md.vendor.example/", throwable);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String data) {
							LogUtil.i(TAG, data);
							Message<List<MsgAttendanceRecord>> dataPackage = GSONUtils
									.fromJson(
											data,
											new TypeToken<Message<List<MsgAttendanceRecord>>>() {
											});
							if (dataPackage.State == 1) {
								// Rows are appended to those already shown, not replacing them, so
								// every successful call adds its body to the existing list.
								adapter.addAll(dataPackage.Body);
							} else {
								AppToast.toastShortMessageWithNoticfi(
										mContext,
										dataPackage.CustomMessage);
							}
						}
							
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
	public void onRefresh(int id) {// 下拉刷新
		
	}

	@Override
	public void onLoadMore(int id) {// 点击加载更多
		// Repeats the same request, which carries only the user id and no page or offset, and
		// appends the reply to the rows already shown.
		load();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mContext, AttendanceDayActivity.class);
		// Reads adapter.list at position-1, so a tap reported at position 1 opens the date of the
		// first record.
		intent.putExtra("time", adapter.list.get(position-1).getDates());
		startActivity(intent);
	}

}
