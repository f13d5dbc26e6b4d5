/*
 * Shows a paged list of OutSellPrefDetail records for a date range, fetched from a remote service
 * into an XListView. onCreate sets the range to yesterday through today in the two date labels,
 * builds the list, then asks for page 1. loadData reads the range straight from those labels, so
 * the text must be set before any call. Each successful non-empty response appends rows and
 * advances page_num, and the load-more gesture asks for the next page. The quick-range buttons and
 * the query button clear the adapter and reset page_num to 1 before reloading, while picking a
 * date only changes the label text.
 */
package com.alvinor.mtbs.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.OutSellPrefDetailAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.OutSellPrefDetail;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;

public class Single_employeesV2Activity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener{
	private static final String TAG = "Single_employeesActivity";
	
	/**
	 * Start-date label; its text, not yearf/monf/dayf, is what loadData sends as beginDate.
	 */
	private TextView one_time;
	// 截止时间
	private TextView two_time;
	private Button near_month, near_wreak, near_day, button;
	private List<OutSellPrefDetail> list;
	private OutSellPrefDetailAdapter adapter;
	/**
	 * Start-date parts, last set by find, a quick-range button or the picker; the month is kept
	 * 1-based, so the picker is opened with monf - 1.
	 */
	private int yearf, monf, dayf;
	// 起始时间字符串
	private String firstPunchDate;
	private String secondPunchdate;
	
	private int page_num = 1;//第几页
	private XListView listView;
	/**
	 * False while a request is in flight (set in onStart, restored in onFinish), so onLoadMore
	 * cannot start a second, overlapping page request.
	 */
	private boolean loadfinish = true;
	/**
	 * End-date parts, kept 1-based like yearf/monf/dayf.
	 */
	private int years, mons, days;
	/**
	 * Scratch strings holding the date just picked, compared with the current one before the label
	 * is updated.
	 */
	private String change, change_s;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_employees);		
		initTitle(getResources().getString(R.string.my_single_employees));
		initBack();
		find();
		initListView();
		// Order matters: find fills the date labels and initListView creates listView and adapter,
		// and loadData and its callbacks use all of them.
		loadData();
	}

	/**
	 * Requests page page_num of records between the two label dates, 20 per page, with every
	 * parameter value passed through GSONUtils.toJson.
	 */
	private void loadData(){
		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutStoreHR");
		params.put("_Methed", "GetSellPref");
		params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
		params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
		params.put("gh", GSONUtils.toJson(getBillingUser().getGh()));
		params.put("beginDate", GSONUtils.toJson(one_time.getText().toString()));
		params.put("endDate", GSONUtils.toJson(two_time.getText().toString()));
		params.put("page", GSONUtils.toJson(page_num));
		params.put("pagecount", GSONUtils.toJson(20));

		HttpUtil.get("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// A failure only logs; the list and page_num stay as they were, and onFinish still
				// runs.
				LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);

				TypeToken<Message<Page<OutSellPrefDetail>>> token = new TypeToken<Message<Page<OutSellPrefDetail>>>() {
				};
				Message<Page<OutSellPrefDetail>> dataPackage = GSONUtils.fromJson(data, token);
				// Any State other than 1 only shows the server's message; page_num is not
				// advanced, so the next load-more asks for the same page again.
				if (dataPackage.State == 1) {
					if(CollectionUtils.isNotEmpty(dataPackage.Body.List)){
						adapter.addAll(dataPackage.Body.List);
						// page_num advances only after a non-empty page, so it always names the
						// next page to request.
						page_num += 1;
						// More pages remain while PageNo differs from PageCnt, e.g. PageNo 2 with
						// PageCnt 5 keeps pull-to-load on, and PageNo 5 switches it off.
						if (dataPackage.Body.PageNo != dataPackage.Body.PageCnt) {
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}
					}else{
						// An empty page means there is nothing more to load.
						listView.setPullLoadEnable(false);
					}
				}else{
					AppToast.toastShortMessageWithNoticfi(mContext,dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				if(dialog!=null){
					dialog.show();
				}
				loadfinish = false;

			}

			@Override
			public void onFinish() {
				if(dialog!=null){
					dialog.dismiss();
				}
				// Runs after both success and failure, so the load-more footer never stays in its
				// loading state.
				listView.stopLoadMore();
				loadfinish = true;
			}
		});
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.bosslistView);
		list = new ArrayList<OutSellPrefDetail>();
		adapter = new OutSellPrefDetailAdapter(Single_employeesV2Activity.this, list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		// Registers this activity for refresh and load-more callbacks with id 1; onRefresh is
		// empty and onLoadMore ignores the id.
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void find() {
		Calendar c = Calendar.getInstance();
		years = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence + 1, e.g. index 2 becomes 3; the date strings are
		// not zero-padded, so day 5 stays "5".
		mons = c.get(Calendar.MONTH) + 1;
		days = c.get(Calendar.DAY_OF_MONTH);
		// Stepping back one day lets Calendar roll over month and year, e.g. day 1 becomes the
		// last day of the previous month, giving a default range of yesterday to today.
		c.add(Calendar.DAY_OF_MONTH, -1);
		yearf = c.get(Calendar.YEAR);
		monf = c.get(Calendar.MONTH) + 1;
		dayf = c.get(Calendar.DAY_OF_MONTH);
		firstPunchDate = yearf + "-" + monf + "-" + dayf;
		secondPunchdate = years + "-" + mons + "-" + days;
		// 获取不同控件的实例化对象
		one_time = (TextView) findViewById(R.id.one_time);
		two_time = (TextView) findViewById(R.id.two_time);
		near_day = (Button) findViewById(R.id.near_day);
		near_wreak = (Button) findViewById(R.id.near_wreak);
		near_month = (Button) findViewById(R.id.near_month);
		button = (Button) findViewById(R.id.buttonemployees);
		one_time.setText(firstPunchDate);
		two_time.setText(secondPunchdate);
		one_time.setOnClickListener(this);
		two_time.setOnClickListener(this);
		button.setOnClickListener(this);
		near_day.setOnClickListener(this);
		near_wreak.setOnClickListener(this);
		near_month.setOnClickListener(this);

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 起始时间
		case R.id.one_time:
			DatePickerDialog date_dialog = new DatePickerDialog(Single_employeesV2Activity.this, new DatePickerDialog.OnDateSetListener() {
				// 选定日期时触发此事件

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					yearf = year;
					monf = monthOfYear + 1;
					dayf = dayOfMonth;
					change = yearf + "-" + monf + "-" + dayf;
					// The label changes only when the picked date differs; nothing reloads until
					// the query button or a quick-range button is pressed.
					if (!firstPunchDate.equals(change)) {
						firstPunchDate = change;
						one_time.setText(firstPunchDate);
					}
				}
			}, yearf, monf - 1, dayf);
			date_dialog.show();
			break;
		// 终止时间
		case R.id.two_time:
			DatePickerDialog date2_dialog = new DatePickerDialog(Single_employeesV2Activity.this, new DatePickerDialog.OnDateSetListener() {
				// 选定日期时触发此事件
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					years = year;
					mons = monthOfYear + 1;
					days = dayOfMonth;

					change_s = years + "-" + mons + "-" + days;
					if (!secondPunchdate.equals(change_s)) {
						secondPunchdate = change_s;
						two_time.setText(secondPunchdate);
					}
				}
			}, years, mons - 1, days);
			date2_dialog.show();
			break;
			// 最近7天
		case R.id.near_day:
			// Each quick range sets the end to today and the start to today minus N days (7, 30 or
			// 90, by the offset used below), then clears the list and restarts at page 1.
			Calendar c = Calendar.getInstance();
			years = c.get(Calendar.YEAR);
			mons = c.get(Calendar.MONTH) + 1;
			days = c.get(Calendar.DAY_OF_MONTH);
			c.add(Calendar.DAY_OF_MONTH, -7);
			yearf = c.get(Calendar.YEAR);
			monf = c.get(Calendar.MONTH) + 1;
			dayf = c.get(Calendar.DAY_OF_MONTH);
			firstPunchDate = yearf + "-" + monf + "-" + dayf;
			secondPunchdate = years + "-" + mons + "-" + days;
			one_time.setText(firstPunchDate);
			two_time.setText(secondPunchdate);
			// Clearing before resetting page_num and reloading stops page 1 from being appended
			// after the old rows.
			adapter.removeAll();
			page_num = 1;
			loadData();
			break;
			// 最近30天
		case R.id.near_wreak:
			Calendar c1 = Calendar.getInstance();
			years = c1.get(Calendar.YEAR);
			mons = c1.get(Calendar.MONTH) + 1;
			days = c1.get(Calendar.DAY_OF_MONTH);
			c1.add(Calendar.DAY_OF_MONTH, -30);
			yearf = c1.get(Calendar.YEAR);
			monf = c1.get(Calendar.MONTH) + 1;
			dayf = c1.get(Calendar.DAY_OF_MONTH);
			firstPunchDate = yearf + "-" + monf + "-" + dayf;
			secondPunchdate = years + "-" + mons + "-" + days;
			one_time.setText(firstPunchDate);
			two_time.setText(secondPunchdate);
			adapter.removeAll();
			page_num = 1;
			loadData();
			break;
			// 最近90天
		case R.id.near_month:
			Calendar c11 = Calendar.getInstance();
			years = c11.get(Calendar.YEAR);
			mons = c11.get(Calendar.MONTH) + 1;
			days = c11.get(Calendar.DAY_OF_MONTH);
			c11.add(Calendar.DAY_OF_MONTH, -90);
			yearf = c11.get(Calendar.YEAR);
			monf = c11.get(Calendar.MONTH) + 1;
			dayf = c11.get(Calendar.DAY_OF_MONTH);
			firstPunchDate = yearf + "-" + monf + "-" + dayf;
			secondPunchdate = years + "-" + mons + "-" + days;
			one_time.setText(firstPunchDate);
			two_time.setText(secondPunchdate);
			adapter.removeAll();
			page_num = 1;
			loadData();
			break;
		case R.id.buttonemployees:
			// Reloads from page 1 using whatever dates the labels now show, including dates set
			// through the pickers.
			adapter.removeAll();
			page_num = 1;
			loadData();
			break;
		default:
			break;
		}
	}



	@Override
	protected void refeshData() throws Exception {

	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public void onLoadMore(int id) {
		// Skips the request while one is still running.
		if(loadfinish){
			loadData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent = new Intent();
		intent.setClass(mContext, SingleEmplyeeDetalisActivity.class);
		// 列表带有头部视图，位置需减一
		intent.putExtra("storeSn", adapter.list.get(position - 1).getStoreSn());
		intent.putExtra("sellPrefId", adapter.list.get(position - 1).getsellPrefId());
		startActivity(intent);
	}

}
