/*
 * Shows the attendance record details for one punch date. The date arrives as the "time" intent
 * extra and is displayed above the list. onCreate runs find() before loadData() because the
 * request sends that date as PunchDate. The list is fetched once with no paging, and the load-more
 * and refresh callbacks do nothing.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.AttendanceDayAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgManagerconfirm;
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
 * 每天的考勤
 * 
 */
public class AttendanceDayActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {
	private static final String TAG = "AttendanceDayActivity";
	private XListView listView;
	/**
	 * Backing list handed to the adapter; rows are added through adapter.addAll.
	 */
	private List<MsgManagerconfirm> list;
	private AttendanceDayAdapter adapter;
	private TextView time_tv;
	private String time;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance_day);
		initTitle(getResources().getString(R.string.attendance_day));
		initBack();
		find();
		initListView();
		loadData();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.attendancelistView);
		list = new ArrayList<MsgManagerconfirm>();
		adapter = new AttendanceDayAdapter(this, list);
		// Both pull gestures stay off; the startLoadMore call here is paired with the stopLoadMore
		// call in loadData's onFinish.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
	}

	/**
	 * Fetches the whole day's records in one request and appends them. An empty body leaves the
	 * list as it is, and a state other than 1 shows the server's CustomMessage.
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.WorkAttendAbout_1");
		params.put("_Methed", "AttendanceRecordDetails");
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		params.put("PunchDate", GSONUtils.toJson(time));
		HttpUtil.get("http://api.attendance.example/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {

						if (dialog != null)
							dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog != null)
							dialog.dismiss();
						// Runs after success and failure alike, so the load-more state is always
						// stopped.
						listView.stopLoadMore();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<List<MsgManagerconfirm>>> token = new TypeToken<Message<List<MsgManagerconfirm>>>() {
						};
						Message<List<MsgManagerconfirm>> dataPackage = GSONUtils
								.fromJson(data, token);
						if (dataPackage.State == 1) {
							if (CollectionUtils.isNotEmpty(dataPackage.Body)) {

							adapter.addAll(dataPackage.Body);
							}
						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Failures are only logged, so the list stays empty.
						LogUtil.e(TAG, "http://api.attendance.example/", throwable);
					}
				});
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}

	private void find() {
		time_tv = (TextView) findViewById(R.id.time_tv);
		// Without a "time" extra this is null; the TextView then shows nothing, and loadData still
		// runs with that value.
		time = getIntent().getStringExtra("time");
		time_tv.setText(time);
	}

	
}
