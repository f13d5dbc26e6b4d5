/*
 * Shows one employee's daily wage deduction records for a chosen month in a paged XListView,
 * fetched over HTTP. The employee comes from the "gh" intent extra, and the month starts as the
 * month containing yesterday. The date picker and the previous and next month buttons each reset
 * page_num, clear the adapter and call initData again. Pull-to-load-more calls initData for the
 * next page. dif_month tracks how many months the shown month lies before the current month, and
 * it decides whether the next-month button is visible.
 */
package com.alvinor.mtbs.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.EmployeeDeductionAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.OutWageDailyData;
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

/**
 * 员工扣款信息
 * 
 */
public class EmployeeDeductionActivity extends BaseActivity implements XListView.IXListViewListener {
	private static final String TAG = "EmployeeDeductionActivity.";

	private XListView listview;
	private EmployeeDeductionAdapter adapter;

	private TextView one_time;
	private TextView last_month;
	private TextView next_month;
	/**
	 * Today's year, 1-based month and day, set by work(); findMonth measures against years and
	 * mons.
	 */
	private int years;
	private int mons;
	private int days;
	/**
	 * Year, 1-based month and day of the shown period; they start as yesterday and are overwritten
	 * by the picker and the month buttons.
	 */
	private int yearf;
	private int monf;
	private int dayf;
	private String change;
	/**
	 * After a picker or button change these hold the unpadded first and last day of the shown
	 * month; before any change both hold yesterday.
	 */
	private String firstPunchDate;
	private String secondPunchdate;
	/**
	 * Zero-padded year-month sent as yearMonth; month 3 is written as "03".
	 */
	private String now_time;
	private String gh;

	/**
	 * Next page to request; reset to 1 on every month change and advanced only after a non-empty
	 * page.
	 */
	private int page_num = 1;
	private List<OutWageDailyData> list;
	private int count = 0;
	/**
	 * Months between the current month and the shown one; 0 means the current month and a positive
	 * value means an earlier month.
	 */
	private int dif_month = 0;

	/**
	 * False while a request is in flight, so onLoadMore does not start an overlapping request.
	 */
	private boolean loadfinish = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initWidget must run first because it sets gh and now_time for initData; initData only
		// starts an asynchronous request whose callbacks use adapter and listview, which
		// initListView assigns next.
		initWidget();
		initData();
		initListView();
		initAction();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	/**
	 * 获取当前日期及前一天日期
	 */
	private void work() {

		Calendar ca = Calendar.getInstance();// 获取当日日期
		years = ca.get(Calendar.YEAR);
		mons = ca.get(Calendar.MONTH) + 1;
		days = ca.get(Calendar.DAY_OF_MONTH);
		// Moving the day back with add rolls the month and year over, so on the 1st of a month the
		// f fields hold the last day of the previous month.
		ca.add(Calendar.DAY_OF_MONTH, -1);
		yearf = ca.get(Calendar.YEAR);
		monf = ca.get(Calendar.MONTH) + 1;
		dayf = ca.get(Calendar.DAY_OF_MONTH);
	}

	// 初始化控件
	private void initWidget() {
		setContentView(R.layout.employee_deduction);
		initTitle(getResources().getString(R.string.employeededuction));
		initBack();
		gh = getIntent().getStringExtra("gh");
		work();

		// Pads months below 10 so now_time always has two month digits.
		if (monf < 10) {
			now_time = yearf + "-" + "0" + monf;
		} else {
			now_time = yearf + "-" + monf;
		}
		firstPunchDate = yearf + "-" + monf + "-" + dayf;
		secondPunchdate = firstPunchDate;

		one_time = (TextView) findViewById(R.id.one_time); // 选择时间的按钮
		one_time.setText(now_time);
		last_month = (TextView) findViewById(R.id.last_month);
		next_month = (TextView) findViewById(R.id.next_month);

		// dif_month is still 0 here, so the next-month button starts hidden.
		if (dif_month >= 0) {

			next_month.setVisibility(TextView.GONE);
		}

	}

	private void initListView() {

		listview = (XListView) findViewById(R.id.list_listview);

		list = new ArrayList<OutWageDailyData>();
		adapter = new EmployeeDeductionAdapter(this, list);

		// Load-more stays off until a response reports more pages; startLoadMore shows the footer
		// for the first request, and onFinish stops it.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		listview.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true));
		listview.setRefreshTime();
		listview.startLoadMore();
		listview.setXListViewListener(this, 1);

		listview.setAdapter(adapter);
	}

	/*
	 * 加载数据
	 */
	private void initData() {
		Log.e("aaa", " " + now_time);
		RequestParams params = new RequestParams();
		params.put("_Interface", "MatanF3.IOutStoreHR");
		params.put("_Method", "GetWageDailyData");

		if (getBillingUser() != null) {
			params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
		}
		params.put("phoneNum",
				GSONUtils.toJson(EmployeeDeductionActivity.this.getUser_2()
						.accountMobile));
		// Every parameter value is JSON-encoded, so strings are sent quoted.
		params.put("gh", GSONUtils.toJson(gh));
		params.put("yearMonth", GSONUtils.toJson(now_time));
		params.put("page", GSONUtils.toJson(page_num));
		HttpUtil.get("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				LogUtil.i(TAG, responseString);
				TypeToken<Message<Page<OutWageDailyData>>> token = new TypeToken<Message<Page<OutWageDailyData>>>() {
				};
				Message<Page<OutWageDailyData>> dataPackage = GSONUtils
						.fromJson(responseString, token);
				// State 1 is success; any other state shows the server's CustomMessage and leaves
				// the list and page_num unchanged.
				if (dataPackage.State == 1) {
					// 成功
					if (CollectionUtils.isNotEmpty(dataPackage.Body.List)) {
						adapter.addAll(dataPackage.Body.List);
						// page_num advances only after a non-empty page; an empty reply disables
						// load-more and keeps the page number.
						page_num++;
						// More pages remain while PageNo differs from PageCnt; on the last page
						// load-more is turned off.
						if (dataPackage.Body.PageNo != dataPackage.Body.PageCnt) {
							listview.setPullLoadEnable(true);

						} else {

							listview.setPullLoadEnable(false);
						}
					} else {
						listview.setPullLoadEnable(false);
					}
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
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
				// onFinish runs after both success and failure, so the dialog and footer are
				// cleared and loadfinish is reset either way.
				listview.stopLoadMore();
				loadfinish = true;
			}
		});

	}

	/*
	 * 事件操作
	 */
	private void initAction() {
		one_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DatePickerDialog date_dialog = new DatePickerDialog(
						EmployeeDeductionActivity.this, new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								yearf = year;
								monf = monthOfYear + 1;
								dayf = dayOfMonth;

								change = yearf + "-" + monf + "-" + dayf;
								// A reload happens only when the picked date differs from
								// firstPunchDate; after any change that value is the 1st of the
								// shown month, so picking that day again does nothing. Only the
								// picked year and month reach the query.
								if (!firstPunchDate.equals(change)) {
									firstPunchDate = yearf + "-" + monf;
									one_time.setText(firstPunchDate);
									if (monf < 10) {
										now_time = yearf + "-0" + monf;
									} else {
										now_time = yearf + "-" + monf;
									}
									secondPunchdate = firstPunchDate;
									firstPunchDate = firstPunchDate + "-"
											+ 1;
									secondPunchdate = secondPunchdate
											+ "-"
											+ getDaysByYearMonth(yearf, monf);

									// Recomputes dif_month against today so the arrow buttons step
									// from the picked month.
									dif_month = findMonth(yearf, monf);
									if (dif_month > 0) {
										next_month
												.setVisibility(TextView.VISIBLE);
									}
									loadfinish = true;
									adapter.removeAll();
									page_num = 1;
									initData();

								}

							}
						}, yearf, monf - 1, dayf);

				date_dialog.show();
			}

		});
		// 期间后退一个月
		last_month.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps are counted from today's month, not yesterday's, so dif_month 1 means the
				// month before the current one.
				Calendar ca = Calendar.getInstance();// 获取当前日期
				dif_month = dif_month + 1;
				ca.add(Calendar.MONTH, -dif_month);
				yearf = ca.get(Calendar.YEAR);
				monf = ca.get(Calendar.MONTH) + 1;
				dayf = ca.get(Calendar.DAY_OF_MONTH);
				firstPunchDate = yearf + "-" + monf;
				secondPunchdate = firstPunchDate
						+ "-" + getDaysByYearMonth(yearf, monf);

				one_time.setText(firstPunchDate);

				if (monf < 10) {
					now_time = yearf + "-0" + monf;
				} else {
					now_time = yearf + "-" + monf;

				}
				firstPunchDate = firstPunchDate + "-"
						+ 1;
				loadfinish = true;
				// Clears the old month's rows and restarts paging before requesting the new month.
				adapter.removeAll();
				page_num = 1;
				initData();
				next_month.setVisibility(TextView.VISIBLE);
			}
		});

		// 期间前进一个月
		next_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar ca = Calendar.getInstance();// 获取当前日期
				dif_month = dif_month - 1;
				ca.add(Calendar.MONTH, -dif_month);
				yearf = ca.get(Calendar.YEAR);
				monf = ca.get(Calendar.MONTH) + 1;
				dayf = ca.get(Calendar.DAY_OF_MONTH);
				firstPunchDate = yearf + "-" + monf;
				secondPunchdate = firstPunchDate
						+ "-" + getDaysByYearMonth(yearf, monf);

				one_time.setText(firstPunchDate);

				if (monf < 10) {
					now_time = yearf + "-0" + monf;
				} else {
					now_time = yearf + "-" + monf;

				}
				firstPunchDate = firstPunchDate + "-"
						+ 1;
				loadfinish = true;
				adapter.removeAll();
				page_num = 1;
				initData();

				// Back at the current month (dif_month 0), the next-month button hides again.
				if (dif_month >= 0) {
					next_month.setVisibility(TextView.GONE);
				}
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}

		});
	}

	/**
	 * Counts how many months must be added to year and mon to reach years and mons, rolling month
	 * 12 over to month 1 of the next year. With current month 2 and month 11 of the previous year
	 * it steps 11, 12, 1, 2 and returns 3. It also stops once the stepped year passes the current
	 * year.
	 */
	public int findMonth(int year, int mon) {
		int dif = 0;
		int my = years;
		int mm = mons;
		int yearm = year;
		int monm = mon;
		while (true) {
			if (my < yearm) {
				break;
			}
			if (mm == monm && my == yearm) {
				break;
			}
			dif++;
			if (monm < 12) {
				monm++;
			} else {
				monm = 1;
				yearm++;
			}
		}
		return dif;
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {
		// Ignored while a request is still running; initData asks for page_num, which already
		// points at the next page.
		if (loadfinish) {
			initData();
		}
	}

	public int getDaysByYearMonth(int year, int month) {

		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month - 1);
		a.set(Calendar.DATE, 1);
		// Rolling day 1 back by one wraps within the same month to its last day without changing
		// the month, so month 2 of a leap year gives 29.
		a.roll(Calendar.DATE, -1);
		return a.get(Calendar.DATE);
	}

}
