/*
 * Lists one card's consumption records between two dates, fetching ten records per page. find
 * reads the card number and conncode from the intent, sets both dates to two days before today,
 * and wires the date fields and range buttons. onCreate then builds the list and requests page 1.
 * Each range button, and the query button, resets page_num to 1, clears the adapter and fetches
 * again with the current firstPunchDate and secondPunchdate. A non-empty page is appended and
 * advances page_num. The date pickers change only the stored dates and labels.
 */
package com.alvinor.mtbs.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.OutConsumptionAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.OutConsumption;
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
 * 刷卡历史记录详情
 */
public class RecordCardItemDetailActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private List<OutConsumption> list;

	/**
	 * One-based number of the next page to request. It goes up only after a non-empty page arrives
	 * and resets to 1 whenever a query restarts.
	 */
	private int page_num = 1;

	private OutConsumptionAdapter adapter;

	private XListView listView;

	private String cardSn = "";

	private Button button, near_day, near_wreak, near_month;

	private boolean loadfinish = true;

	private TextView one_time, two_time, card_number;

	private static final String TAG = "RecordCardItemDetailActivity";

	private String conncode = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_card_item_detail);
		initTitle(getResources().getString(R.string.card_item_detail));
		initBack();
		find();
		initListView();
		loadData();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutMember");
		params.put("_Methed", "GetConsumptionList");
		params.put("conn", GSONUtils.toJson(conncode));
		params.put("cardSn", GSONUtils.toJson(cardSn));
		// Dates are sent as year-month-day strings with no zero padding: a year y, Calendar month
		// 2 and day 5 give "y-3-5".
		params.put("beginDate", GSONUtils.toJson(firstPunchDate));
		params.put("endDate", GSONUtils.toJson(secondPunchdate));
		params.put("page", GSONUtils.toJson(page_num));
		// The page size is fixed at ten records per request.
		params.put("pagecount", GSONUtils.toJson(10));
		HttpUtil.get("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				// show and dismiss are skipped when BaseActivity's dialog is null.
				if (dialog != null) {
					dialog.show();
				}
				loadfinish = false;
			}

			public void onFinish() {
				if (dialog != null) {
					dialog.dismiss();
				}
				// Ends the footer loading state started by startLoadMore in initListView, on both
				// success and failure.
				listView.stopLoadMore();
				loadfinish = false;
			};

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// Failures are only logged. Rows already appended stay, and page_num is not
				// advanced.
				LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.i(TAG, responseString);
				TypeToken<Message<Page<OutConsumption>>> token = new TypeToken<Message<Page<OutConsumption>>>() {
				};
				Message<Page<OutConsumption>> dataPackage = GSONUtils
						.fromJson(responseString, token);
				if (dataPackage.State == 1) {
					if (CollectionUtils.isNotEmpty(dataPackage.Body.List)) {
						adapter.addAll(dataPackage.Body.List);
						page_num++;
						// Pull-to-load stays on while the returned page is not the last one.
						// PageNo 2 of PageCnt 3 keeps it on; PageNo 3 of 3 turns it off.
						if (dataPackage.Body.PageNo != dataPackage.Body.PageCnt) {
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}
					} else {
						// A successful reply with no records also turns pull-to-load off.
						listView.setPullLoadEnable(false);
					}
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
				}
			}
		});
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.bosslistView);
		list = new ArrayList<OutConsumption>();
		adapter = new OutConsumptionAdapter(this, list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}

	/**
	 * Sent as beginDate and endDate. The int fields below hold the same dates as numbers so the
	 * pickers can open on them.
	 */
	private String firstPunchDate, secondPunchdate;

	/**
	 * Start-date parts with a one-based month. years, mons and days hold the end-date parts in the
	 * same form.
	 */
	private int yearf, monf, dayf;

	private int mons, days, years;

	private void find() {
		cardSn = getIntent().getStringExtra("cardNo");
		conncode = getIntent().getStringExtra("conncode");
		Calendar c = Calendar.getInstance();
		// years, mons and days receive yesterday. The second add moves two days back, and that
		// date becomes both the start and the end of the first query.
		c.add(Calendar.DATE, -1);
		years = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January's 0 is stored as 1.
		mons = c.get(Calendar.MONTH) + 1;
		days = c.get(Calendar.DATE);

		c.add(Calendar.DATE, -1);
		yearf = c.get(Calendar.YEAR);
		monf = c.get(Calendar.MONTH) + 1;
		dayf = c.get(Calendar.DATE);
		firstPunchDate = yearf + "-" + monf + "-" + dayf;
		secondPunchdate = yearf + "-" + monf + "-" + dayf;

		card_number = (TextView) findViewById(R.id.card_number);

		one_time = (TextView) findViewById(R.id.one_time);
		two_time = (TextView) findViewById(R.id.two_time);
		near_day = (Button) findViewById(R.id.near_day);
		near_wreak = (Button) findViewById(R.id.near_wreak);
		near_month = (Button) findViewById(R.id.near_month);

		button = (Button) findViewById(R.id.button);
		one_time.setText(firstPunchDate);
		two_time.setText(firstPunchDate);

		card_number.setText(cardSn);

		one_time.setOnClickListener(this);
		two_time.setOnClickListener(this);
		button.setOnClickListener(this);

		near_day.setOnClickListener(this);
		near_wreak.setOnClickListener(this);
		near_month.setOnClickListener(this);
	}

	private String change, change_s;

	public void onClick(View v) {
		switch (v.getId()) {
		// Each range button sets the end to today and the start a fixed number of days earlier,
		// then restarts from page 1. This one goes back 7 days.
		case R.id.near_day:
			Calendar c = Calendar.getInstance();
			years = c.get(Calendar.YEAR);
			mons = c.get(Calendar.MONTH) + 1;
			days = c.get(Calendar.DATE);

			c.add(Calendar.DATE, -7);
			yearf = c.get(Calendar.YEAR);
			monf = c.get(Calendar.MONTH) + 1;
			dayf = c.get(Calendar.DATE);
			firstPunchDate = yearf + "-" + monf + "-" + dayf;
			secondPunchdate = years + "-" + mons + "-" + days;
			one_time.setText(firstPunchDate);
			two_time.setText(secondPunchdate);

			page_num = 1;
			adapter.removeAll();
			loadData();
			break;
		// Same as near_day, but goes back 30 days. Calendar.add carries across month ends, so day
		// 10 minus 30 lands in the previous month.
		case R.id.near_wreak:
			Calendar c1 = Calendar.getInstance();
			years = c1.get(Calendar.YEAR);
			mons = c1.get(Calendar.MONTH) + 1;
			days = c1.get(Calendar.DATE);

			c1.add(Calendar.DATE, -30);
			yearf = c1.get(Calendar.YEAR);
			monf = c1.get(Calendar.MONTH) + 1;
			dayf = c1.get(Calendar.DATE);
			firstPunchDate = yearf + "-" + monf + "-" + dayf;
			secondPunchdate = years + "-" + mons + "-" + days;
			one_time.setText(firstPunchDate);
			two_time.setText(secondPunchdate);

			page_num = 1;
			adapter.removeAll();
			loadData();
			break;
		// Goes back 90 days, which can cross into the previous year. Calendar.add adjusts YEAR
		// accordingly.
		case R.id.near_month:
			Calendar c11 = Calendar.getInstance();
			years = c11.get(Calendar.YEAR);
			mons = c11.get(Calendar.MONTH) + 1;
			days = c11.get(Calendar.DATE);

			c11.add(Calendar.DATE, -90);
			yearf = c11.get(Calendar.YEAR);
			monf = c11.get(Calendar.MONTH) + 1;
			dayf = c11.get(Calendar.DATE);
			firstPunchDate = yearf + "-" + monf + "-" + dayf;
			secondPunchdate = years + "-" + mons + "-" + days;
			one_time.setText(firstPunchDate);
			two_time.setText(secondPunchdate);

			page_num = 1;
			adapter.removeAll();
			loadData();
			break;
		// Runs the query again from page 1, using whatever dates the pickers last set.
		case R.id.button:
			page_num = 1;
			adapter.removeAll();
			loadData();
			break;
		case R.id.one_time:
			// The picker opens on the stored start date. monf is one-based, so 1 is subtracted to
			// match DatePickerDialog's zero-based month argument.
			DatePickerDialog date_dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							yearf = year;
							monf = monthOfYear + 1;
							dayf = dayOfMonth;
							change = yearf + "-" + monf + "-" + dayf;
							// Only a changed date updates the stored string and label. No request
							// is sent until a button is pressed.
							if (!firstPunchDate.equals(change)) {
								firstPunchDate = change;
								one_time.setText(firstPunchDate);
							}
						}
					}, yearf, monf - 1, dayf);
			date_dialog.show();
			break;
		case R.id.two_time:
			DatePickerDialog date2_dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// The end-date picker follows the same rules, using years, mons and
							// days.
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
		default:
			break;
		}
	}
}
