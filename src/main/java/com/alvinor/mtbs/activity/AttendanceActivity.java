/*
 * Shows a manager a paged list of attendance punch records of one type between two dates. The
 * manager can tick records and confirm them in one request, or revise a record's clock time.
 * loadData fetches a page for the current type and date range and appends it to the adapter;
 * page_num, orderType and the two date strings are shared state that each refilter resets.
 * Confirming (load) and revising (change) both send a request and, on success, reset to page one,
 * clear the adapter and call loadData again. The nested TimePickerFragment calls back into change
 * with the picked time.
 */
package com.alvinor.mtbs.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.AttendanceAdapter;
import com.alvinor.mtbs.bean.Managerconfirm;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.DialogViewUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.TimeUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * 考勤相关可确效的activity
 * 
 * 
 */

public class AttendanceActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private static final String TAG = "AttendanceActivity";
	private RadioGroup radio_group;
	private TextView one, two;
	/**
	 * Punch type sent as the type parameter when listing and confirming; the radio group switches
	 * it between the start-work and end-work constants.
	 */
	public int orderType = CharConst.DAKA_TYPE_STARTWORK;
	private RadioButton majin, bonus;
	private CheckBox all_choose;
	private Button button;
	/**
	 * years/mons/days hold the second (end) date and yearf/monf/dayf the first (start) date, with
	 * months kept 1-based as shown to the user; the date pickers reopen on these values.
	 */
	private int years, mons, days, yearf, monf, dayf = 0;
	private XListView listView;
	/**
	 * False while a list request is in flight, so onLoadMore does not start an overlapping page
	 * fetch.
	 */
	private boolean loadfinish = true;
	/**
	 * 1-based page to request next; advanced after each non-empty page and reset to 1 whenever the
	 * list is cleared for a new filter.
	 */
	private int page_num = 1;
	private List<Managerconfirm> list;
	private Boolean nowdo;
	private AttendanceAdapter adapter;
	/**
	 * Reused buffer of checked record ids for a confirm request; load clears it first so ids from
	 * an earlier confirm are not sent again.
	 */
	private List<Integer> idArray = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance);
		initTitle(getResources().getString(R.string.manager_confirmed));
		initBack();
		Calendar.getInstance();
		// find must run first: it binds the views that initRadio, initListView, initSelect and
		// loadData use, and fills the date text that loadData sends.
		find();
		initRadio();
		initListView();
		initSelect();
		// Initial fetch of page one, with yesterday to today as the range.
		loadData();
	}

	/**
	 * Requests page page_num (up to 100 rows) of records for orderType between the dates currently
	 * shown in the two text views, each value JSON-encoded, and appends the rows to the adapter
	 * without clearing it.
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.WorkAttendAbout_1");
		params.put("_Methed", "ManagerconfirmList");
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		params.put("page", GSONUtils.toJson(page_num));
		params.put("pagecount", GSONUtils.toJson(100));
		params.put("firstPunchDate",
				GSONUtils.toJson(one.getText().toString()));
		params.put("secondPunchdate",
				GSONUtils.toJson(two.getText().toString()));
		params.put("type", GSONUtils.toJson(orderType));
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		HttpUtil.get("http://api.attendance.example/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {

						if (dialog != null)
							dialog.show();

						loadfinish = false;
					}

					@Override
					public void onFinish() {
						if (dialog != null)
							dialog.dismiss();
						// Ends the list's load-more indicator whether the request succeeded or
						// failed.
						listView.stopLoadMore();
						loadfinish = true;
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<Page<Managerconfirm>>> token = new TypeToken<Message<Page<Managerconfirm>>>() {
						};
						Message<Page<Managerconfirm>> dataPackage = GSONUtils
								.fromJson(data, token);
						// State 1 marks success; any other state shows the server's CustomMessage
						// and leaves the list and page_num as they were.
						if (dataPackage.State == 1) {
							if (CollectionUtils
									.isNotEmpty(dataPackage.Body.List)) {
								adapter.addAll(dataPackage.Body.List);
								page_num++;
								// Pull-to-load stays on until the returned page number equals the
								// page count: page 2 of 3 keeps it on, page 3 of 3 turns it off,
								// and an empty page also turns it off.
								if (dataPackage.Body.PageNo != dataPackage.Body.PageCnt) {
									listView.setPullLoadEnable(true);
								} else {
									listView.setPullLoadEnable(false);
								}
							} else {
								listView.setPullLoadEnable(false);
							}
						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://api.attendance.example/", throwable);
					}
				});
	}

	/**
	 * Sends the ids of every ticked row in the adapter as one confirmation with state 1 for the
	 * current type; on success it reloads from page one so the list reflects the confirmation.
	 */
	public void load() {
		idArray.clear();
		for (Managerconfirm item : adapter.list) {
			if (item.getIsChecked()) {
				idArray.add(item.getId());
			}
		}

		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.WorkAttendAbout_1");
		params.put("_Methed", "AttendanceConfirmation");
		params.put("AttendanceId", GSONUtils.toJson(idArray));
		params.put("type", GSONUtils.toJson(orderType));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		params.put("state", GSONUtils.toJson(1));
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
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						Result_Boolean dataPackage = GSONUtils.fromJson(data,
								Result_Boolean.class);
						if (dataPackage.State == 1) {
							AppToast.toastShortMessage(mContext,
									getString(R.string.operate_done));
							// Reset before clearing and reloading so the fresh list starts at the
							// first page instead of appending later pages.
							page_num = 1;
							adapter.removeAll();
							loadData();

						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://api.attendance.example/", throwable);
					}
				});
	}

	private void initRadio() {
		radio_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each type switch starts over from page one with an emptied adapter; an
						// id matching neither button leaves the type and list unchanged but still
						// resets page_num.
						page_num = 1;
						if (checkedId == majin.getId()) {
							orderType = CharConst.DAKA_TYPE_STARTWORK;
							adapter.list.clear();
							adapter.notifyDataSetChanged();
							listView.startLoadMore();
						} else if (checkedId == bonus.getId()) {
							orderType = CharConst.DAKA_TYPE_ENDWORK;
							adapter.list.clear();
							adapter.notifyDataSetChanged();
							listView.startLoadMore();
						}

					}
				});

	}

	private void initListView() {

		listView = (XListView) findViewById(R.id.attendancelistView);
		list = new ArrayList<Managerconfirm>();
		adapter = new AttendanceAdapter(this, list);

		// Both pull gestures start disabled; loadData turns pull-to-load on once a page reports
		// that more pages remain.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void find() {
		Calendar c = Calendar.getInstance();

		years = c.get(Calendar.YEAR); // 获取年
		mons = c.get(Calendar.MONTH) + 1; // 获取月份，0表示1月份
		days = c.get(Calendar.DAY_OF_MONTH);

		// Stepping the calendar back one day rolls across month and year bounds, so on the first
		// of a month the start date becomes the last day of the previous month.
		c.add(Calendar.DAY_OF_MONTH, -1);
		yearf = c.get(Calendar.YEAR); // 获取年
		monf = c.get(Calendar.MONTH) + 1; // 获取月份，0表示1月份
		dayf = c.get(Calendar.DAY_OF_MONTH);

		radio_group = (RadioGroup) findViewById(R.id.radio_group1);
		one = (TextView) findViewById(R.id.nowtime_one);
		two = (TextView) findViewById(R.id.nowtime_two);
		majin = (RadioButton) findViewById(R.id.majin);
		bonus = (RadioButton) findViewById(R.id.bonus);
		all_choose = (CheckBox) findViewById(R.id.radioButton1);
		button = (Button) findViewById(R.id.button);

		// Dates are built as year-month-day without zero padding, so a single-digit month or day
		// stays one digit; the onDateSet handlers build the same form, so their equality checks
		// compare like with like.
		firstPunchDate = yearf + "-" + monf + "-" + dayf;
		secondPunchdate = years + "-" + mons + "-" + days;

		one.setText(firstPunchDate);
		two.setText(secondPunchdate);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		button.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nowtime_one:

			// DatePickerDialog takes a 0-based month, hence monf - 1 when opening it and + 1 in
			// the callback.
			DatePickerDialog date_dialog = new DatePickerDialog(
					AttendanceActivity.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							yearf = year;
							monf = monthOfYear + 1;
							dayf = dayOfMonth;
							change = yearf + "-" + monf + "-" + dayf;
							// Reloads only if the picked start date differs from the current one;
							// picking the same day does nothing.
							if (!firstPunchDate.equals(change)) {
								page_num = 1;
								firstPunchDate = change;
								one.setText(change);
								adapter.removeAll();
								loadData();
							}

						}
					}, yearf, monf - 1, dayf);
			date_dialog.show();
			break;
		case R.id.nowtime_two:
			DatePickerDialog date2_dialog = new DatePickerDialog(
					AttendanceActivity.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							years = year;
							mons = monthOfYear + 1;
							days = dayOfMonth;
							change_s = years + "-" + mons + "-" + days;
							if (!secondPunchdate.equals(change_s)) {
								secondPunchdate = change_s;
								two.setText(secondPunchdate);
								page_num = 1;
								adapter.list.clear();
								adapter.notifyDataSetChanged();
								loadData();
							}

						}
					}, years, mons - 1, days);
			date2_dialog.show();
			break;
		case R.id.button:
			// nowdo becomes true if at least one row in the adapter is ticked; with none ticked
			// only a toast is shown and nothing is sent.
			nowdo = false;

			for (Managerconfirm item : adapter.list) {
				if (item.getIsChecked()) {
					nowdo = true;
				}
			}
			if (nowdo) {
				// 是否确认审核
				DialogViewUtils.showNoneView(mContext, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogViewUtils.dialog.dismiss();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog's confirm button sends the confirmation, then closes the
						// dialog held in DialogViewUtils' static field.
						load();
						DialogViewUtils.dialog.dismiss();
					}
				}, "取消", "确认", "是否确认审核");
			} else {
				AppToast.toastShortMessage(mContext, "未选择");
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Start and end dates in the form last shown in the two text views; the date callbacks compare
	 * new picks against them.
	 */
	private String firstPunchDate;
	/**
	 * Scratch strings for the date just picked in each dialog.
	 */
	private String change, change_s;

	private String secondPunchdate;

	@Override
	protected void refeshData() throws Exception {

	}

	private void initSelect() {
		all_choose.setChecked(false);
		// A click listener is used, so only user clicks apply the box's state: ticking or
		// unticking sets every loaded row the same way, then redraws the list.
		all_choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (all_choose.isChecked()) {
					for (Managerconfirm item : adapter.list) {
						item.setIsChecked(true);
					}
				} else {
					for (Managerconfirm item : adapter.list) {
						item.setIsChecked(false);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onRefresh(int id) {

	}

	/**
	 * Load-more requests are ignored while a fetch is running, as tracked by loadfinish.
	 */
	@Override
	public void onLoadMore(int id) {
		if (loadfinish) {
			loadData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Opens a time picker for the tapped row, passing its end time and id so a chosen time can
		// be sent back through change.
		showTimePickerDialog(listView,
				adapter.list.get(position - 1).getEndTime(),
				list.get(position - 1).getId());
	}

	public void showTimePickerDialog(View v, String time, int id) {
		TimePickerFragment newFragment = new TimePickerFragment(time, id);
		newFragment.show(getFragmentManager(), "timePicker");
	}

	/**
	 * Sends a revised clock time for one record and, unlike the other requests, shows no progress
	 * dialog; on success the list is reloaded from page one so the revised time appears.
	 */
	private void change(int id, String time) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.WorkAttendAbout_1");
		params.put("_Methed", "ReviseRecord");
		params.put("AttendanceId", GSONUtils.toJson(id));
		params.put("ClockTime", GSONUtils.toJson(time));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		HttpUtil.get("http://api.attendance.example/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						Result_Boolean dataPackage = GSONUtils.fromJson(data,
								Result_Boolean.class);
						if (dataPackage.State == 1) {
							AppToast.toastShortMessage(mContext, "操作成功");
							page_num = 1;
							adapter.removeAll();
							loadData();
						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://api.attendance.example/", throwable);
					}
				});
	}

	/**
	 * Keeps time and id in the fragment arguments so they survive the fragment being recreated;
	 * the no-argument constructor is the one the framework uses to recreate it.
	 */
	@SuppressLint("ValidFragment")
	public static class TimePickerFragment extends DialogFragment implements
			TimePickerDialog.OnTimeSetListener {
		private String time;
		private int id;

		public TimePickerFragment() {
		}

		public TimePickerFragment(String time, int id) {
			Bundle args = new Bundle();
			args.putString("time", time);
			args.putInt("id", id);
			setArguments(args);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// time must be set here, before onTimeSet runs, because onTimeSet parses it again to
			// keep the record's date.
			time = getArguments().getString("time");
			id = getArguments().getInt("id");
			// time is expected as yyyy-MM-dd HH:mm; its hour and minute seed the picker, which
			// uses 24-hour mode when the device does.
			Date date = TimeUtil.stringToDate(time, "yyyy-MM-dd HH:mm");

			// Create a new instance of TimePickerDialog and return it
			return new TimePickerDialog(getActivity(), this, date.getHours(),
					date.getMinutes(), DateFormat.is24HourFormat(getActivity()));
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Keeps the date from the original time and replaces only the hour and minute; since
			// the parse format stops at minutes, picking 19:05 for a record at 18:30 sends the
			// same day at 19:05:00.
			Date date = TimeUtil.stringToDate(time, "yyyy-MM-dd HH:mm");
			date.setHours(hourOfDay);
			date.setMinutes(minute);
			((AttendanceActivity) getActivity()).change(id, TimeUtil.dateToString(date, "yyyy-MM-dd HH:mm:ss"));
		}
	}

}
