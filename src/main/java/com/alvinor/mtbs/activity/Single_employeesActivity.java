/*
 * Shows per-store sales-performance figures for one staff id (gh), either for a single day or for
 * a whole month, loaded from a remote HTTP service into an expandable list grouped by store. The
 * radio group, the date pickers and the click handlers all do the same thing: they set
 * firstPunchDate and secondPunchdate, reset page_num, clear the adapter and call loadData.
 * loadData appends each store's rows to parentsArray and childArray, which the adapter shares, and
 * then expands every group. In day mode an action button asks for confirmation and then sends the
 * same range through confirmData. onResume picks gh and runs the first load once the billing login
 * is present.
 */
package com.alvinor.mtbs.activity;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.OutSellPrefDetailV2Adapter;
import com.alvinor.mtbs.bean.List4Phone;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.OutSellPrefDetail;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class Single_employeesActivity extends BaseActivity implements OnClickListener, OnChildClickListener {
	private final static String TAG = "Single_employeesV2Activity";
	private RadioGroup radio_group;
	private RadioButton majin;
	private RadioButton bonus;
	private TextView one_time;
	private TextView day_tv;
	private TextView now_day_tv;
	private TextView now_month_tv;
	private TextView last_month;
	private TextView next_month;
	private RelativeLayout now_month;
	private RelativeLayout old_month;
	private TextView action;

	/**
	 * Working date; monf is 1-based (Calendar month + 1) and dayf is used only by day mode and as
	 * the pickers' start value.
	 */
	private int yearf;
	private int monf;
	private int dayf;
	/**
	 * Range strings are year, unpadded month and day joined by hyphens, so month 3 day 5 of year Y
	 * gives Y-3-5; in month mode this is the month's last day.
	 */
	private String secondPunchdate;
	private String ghStr;
	private String firstPunchDate;
	private String change;

	private OutSellPrefDetailV2Adapter adapter;
	private ExpandableListView listView;
	
	private List<OutSellPrefDetail> list;

	private List<String> parentsArray = new ArrayList<String>();
	private Map<String, List<List4Phone>> childArray = new HashMap<String, List<List4Phone>>();

	/**
	 * Next page to request; every new range resets it to 1, and it only advances after a page that
	 * came back non-empty.
	 */
	private int page_num = 1;
	/**
	 * Months back from the current month that the shown month lies; 1 means last month, which is
	 * the latest month mode can show.
	 */
	private int dif_month;
	private List<OutSellPrefDetail> resultDetails;
	
	private boolean  loadfinish=true;

	/**
	 * Counts onResume calls, so that a return from the login screen without logging in closes this
	 * screen, while the first resume does not.
	 */
	private int count = 0;
	/**
	 * Set to 1 when onCreate opens the login screen; onResume loads while it is at most 1 and then
	 * adds 2, so only one automatic load ever happens.
	 */
	private int from = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_employeesv2);
		initTitle(getResources().getString(R.string.my_single_employees));
		initBack();
		find();
		initRadio();
		initListView();

		// Without a billing login, the first load is left to onResume after the user comes back
		// from the login screen.
		if (!isBillingLogin()) {
			from = 1;
			Intent intent = new Intent(mContext, Billing_LoginActivity.class);
			intent.putExtra("flag", 1);
			startActivity(intent);

		}

	}
	/**
	 * Today's date, captured by work(); findMonth measures against years and mons.
	 */
	private int years;
	private int mons;
	private int days;
	private void initRadio() {
		radio_group.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any mode switch starts paging again from page 1.
				page_num=1;
				if (checkedId == majin.getId()) {
					dif_month = 1;
					action.setVisibility(View.GONE);
					Calendar calendar = Calendar.getInstance();
					// Month mode opens on the previous month, which is why dif_month is set to 1.
					calendar.add(Calendar.MONTH,-1);
					yearf = calendar.get(Calendar.YEAR);
					monf = calendar.get(Calendar.MONTH) + 1;
					dayf = calendar.get(Calendar.DAY_OF_MONTH);
					// one_time shows only Y-M, and the range then runs from day 1 to the last day;
					// for month 2 of a non-leap year that is Y-2-1 to Y-2-28.
					firstPunchDate = yearf + "-" + monf;
					secondPunchdate = yearf + "-" + monf + "-"
							+ getDaysByYearMonth(yearf, monf);
					one_time.setText(firstPunchDate);
					firstPunchDate = firstPunchDate + "-1";

					adapter.removeAll();
					loadData();
					old_month.setVisibility(View.VISIBLE);
					now_month.setVisibility(View.GONE);
					// At dif_month 1 there is no later month to move to, so the next button is
					// hidden.
					next_month.setVisibility(View.GONE);

				} else if (checkedId == bonus.getId()) {

					// Day mode starts on yesterday, as work() leaves it in yearf/monf/dayf.
					work();
					firstPunchDate = yearf + "-" + monf + "-" + dayf;
					secondPunchdate = firstPunchDate;
					
					LogUtil.d(TAG,firstPunchDate+"---"+secondPunchdate);
					day_tv.setText(firstPunchDate);

					adapter.removeAll();
					loadData();
					now_month.setVisibility(View.VISIBLE);
					action.setVisibility(View.VISIBLE);
					old_month.setVisibility(View.GONE);

				}

			}
		});
	}
	/**
	 * Sends ConfirmSellPref for the current gh and range; State 1 shows the success text, and any
	 * other state shows the server's CustomMessage.
	 */
	private void confirmData(){
		RequestParams params = new RequestParams();
		params.put("_Interface", "MatanF3.IOutStoreHR");
		params.put("_Method", "ConfirmSellPref");
		params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
		params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
		params.put("gh", GSONUtils.toJson(ghStr));
		params.put("beginDate", GSONUtils.toJson(firstPunchDate));
		params.put("endDate", GSONUtils.toJson(secondPunchdate));
		HttpUtil.get("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
				if (dataPackage.State == 1) {
					AppToast.toastShortMessage(mContext,getString(R.string.makesure_results));
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				// dialog is the inherited progress dialog, kept on screen for the whole request.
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

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// A gh passed in the intent wins over the logged-in billing user's own gh.
			ghStr = getIntent().getStringExtra("gh");
			if (ghStr == null) {
				ghStr = getBillingUser().getGh();
			}
			
			// With a login at create, from 0 leads to one load (from becomes 2). After the login
			// screen, from 1 leads to one load (from becomes 3). A resume with no login after the
			// first one closes the screen.
			if(isBillingLogin()){
				if(from<=1){
					loadData();	
					from+=2;
				}
			}else if(count>0){
				finish();
			}
			count++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests page page_num of the current range, at 100 rows per page.
	 */
	private void loadData() {
		Log.e(firstPunchDate,secondPunchdate);
		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutStoreHR");
		params.put("_Methed", "GetSellPref");
		params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
		params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
		params.put("gh", GSONUtils.toJson(ghStr));
		params.put("beginDate", GSONUtils.toJson(firstPunchDate));
		params.put("endDate", GSONUtils.toJson(secondPunchdate));
		params.put("page", GSONUtils.toJson(page_num));
		params.put("pagecount", GSONUtils.toJson(100));
		HttpUtil.get("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {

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
				if (dataPackage.State == 1) {
					// An empty list leaves the adapter and page_num as they are, so an empty page
					// does not move paging on.
					if (CollectionUtils.isNotEmpty(dataPackage.Body.List)) {
						resultDetails = dataPackage.Body.List;
						for (OutSellPrefDetail temp : resultDetails) {
							// Store names are the group keys; if a name repeats, its child list in
							// childArray is replaced while parentsArray gets a second entry.
							parentsArray.add(temp.getStoreName());
							childArray.put(temp.getStoreName(), temp.getListSellPref());
						}
						// Every group is expanded after each append, so all rows show without a
						// tap.
						adapter.addAll(parentsArray, childArray);
						int groupCount = listView.getExpandableListAdapter().getGroupCount();
						for (int i = 0; i < groupCount; i++) {
							listView.expandGroup(i);
						}
						// Advances only after rows arrived, so the next call fetches the following
						// page.
						page_num++;
						
					}
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				if (dialog != null) {
					dialog.show();
				}
				// loadfinish is false from request start until onFinish, whether the request
				// succeeds or fails.
				loadfinish=false;
			}

			@Override
			public void onFinish() {
				if (dialog != null) {
					dialog.dismiss();
				}
				loadfinish=true;
			}

		});

	}

	private void initListView() {
		listView = (ExpandableListView) findViewById(R.id.bosslistView);
		list = new ArrayList<OutSellPrefDetail>();
		// The adapter gets the same list and map objects that loadData fills.
		adapter = new OutSellPrefDetailV2Adapter(this,parentsArray,childArray);
		// Image loading keeps going during a normal scroll and pauses only during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);
	}

	/**
	 * Stores today in years/mons/days and yesterday in yearf/monf/dayf; Calendar.add rolls across
	 * a month or year boundary, so on day 1 yesterday is the previous month's last day.
	 */
	private void work(){
		Calendar calendar = Calendar.getInstance();
		years = calendar.get(Calendar.YEAR);
		mons = calendar.get(Calendar.MONTH) + 1;
		days = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		yearf = calendar.get(Calendar.YEAR);
		monf = calendar.get(Calendar.MONTH) + 1;
		dayf = calendar.get(Calendar.DAY_OF_MONTH);
	}

	private void find() {
		// The screen opens in day mode on yesterday, with the confirm action hidden until a day is
		// picked or now_day_tv is tapped.
		work();
		firstPunchDate = yearf + "-" + monf + "-" + dayf;
		secondPunchdate = firstPunchDate;
		radio_group = (RadioGroup) findViewById(R.id.radio_group1);
		majin = (RadioButton) findViewById(R.id.majin);
		bonus = (RadioButton) findViewById(R.id.bonus);
		one_time = (TextView) findViewById(R.id.one_time);
		day_tv = (TextView) findViewById(R.id.day_tv);
		now_day_tv = (TextView) findViewById(R.id.now_day_tv);
		now_month_tv = (TextView) findViewById(R.id.now_month_tv);
		last_month = (TextView) findViewById(R.id.last_month);
		next_month = (TextView) findViewById(R.id.next_month);
		now_month = (RelativeLayout) findViewById(R.id.now_month);
		old_month = (RelativeLayout) findViewById(R.id.old_month);

		now_month.setVisibility(View.VISIBLE);
		old_month.setVisibility(View.GONE);
		day_tv.setText(firstPunchDate);
		action=(TextView) findViewById(R.id.action);
		action.setVisibility(View.GONE);
		action.setText(getString(R.string.confirm_results));
		action.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				comfirmDialog();
			}
		});
		one_time.setOnClickListener(this);
		day_tv.setOnClickListener(this);
		now_day_tv.setOnClickListener(this);
		now_month_tv.setOnClickListener(this);
		next_month.setOnClickListener(this);
		last_month.setOnClickListener(this);
	}
	/**
	 * The local dialog shadows the inherited progress dialog; confirming sends the request and
	 * then closes this dialog.
	 */
	public void comfirmDialog() {
		final Dialog dialog = new Dialog(mContext,R.style.MyDialogStyleTheme);
		dialog.setContentView(R.layout.dialog_confirm);
		if (dialog != null) {
			dialog.show();
		}
		WindowManager windowManager = mContext.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		LayoutParams lp = dialog.getWindow().getAttributes();
		// Width is the display width minus 80 pixels, leaving a margin on each side.
		lp.width = display.getWidth() - 80;
		dialog.getWindow().setAttributes(lp);
		Window window = dialog.getWindow();
		TextView theme_tv = (TextView) window.findViewById(R.id.theme_tv);
		theme_tv.setText(getString(R.string.if_makesure_results));
		TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
		cancel_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView confirm_tv = (TextView) window.findViewById(R.id.confirm_tv);
		confirm_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmData();
				dialog.dismiss();
			}
		});
	}

	// 按键监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 上一个月
		case R.id.last_month:
			Calendar calendar = Calendar.getInstance();
			// Each tap moves one more month back from today; from dif_month 1 in month 5,
			// dif_month becomes 2 and month 3 is loaded.
			dif_month++;
			calendar.add(Calendar.MONTH, -dif_month);
			yearf = calendar.get(Calendar.YEAR);
			monf = calendar.get(Calendar.MONTH) + 1;
			dayf = calendar.get(Calendar.DAY_OF_MONTH);
			firstPunchDate = yearf + "-" + monf;
			secondPunchdate = firstPunchDate + "-"	+ getDaysByYearMonth(yearf, monf);
			one_time.setText(firstPunchDate);
			firstPunchDate = firstPunchDate + "-1";
			adapter.removeAll();
			page_num=1;
			loadData();
			// After any step back there is a later month to return to.
			next_month.setVisibility(View.VISIBLE);
			break;

		// 日期选择
		case R.id.one_time:
			// The picker's month is 0-based, so it is opened with monf - 1 and the result is
			// shifted by + 1.
			DatePickerDialog date_dialog = new DatePickerDialog(this, new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month, int day) {
					yearf = year;
					monf = month + 1;
					dayf = day;
					change = yearf + "-" + monf + "-" + dayf;
					// In month mode firstPunchDate ends in -1, so only day 1 of the month already
					// shown skips the reload; any other day in that month reloads the same month.
					if (firstPunchDate.equals(change)) {
						
					} else {
						firstPunchDate = yearf + "-" + monf;
						one_time.setText(firstPunchDate);
						secondPunchdate = firstPunchDate;
						firstPunchDate = firstPunchDate + "-1";
						secondPunchdate = secondPunchdate + "-" + getDaysByYearMonth(yearf, monf);
						// dif_month is recomputed so that next_month steps forward from the picked
						// month.
						dif_month = findMonth(yearf, monf);
						if (dif_month > 0) {
							next_month.setVisibility(View.VISIBLE);
						}
						adapter.removeAll();
						page_num=1;
						 loadData();
					}
				}
			}, yearf, monf - 1, dayf);

			date_dialog.show();
			break;

		// 下一个月
		case R.id.next_month:
			Calendar calendar2 = Calendar.getInstance();
			// Steps one month toward today; once back at dif_month 1 the next button is hidden
			// again.
			dif_month--;
			calendar2.add(Calendar.MONTH, -dif_month);
			yearf = calendar2.get(Calendar.YEAR);
			monf = calendar2.get(Calendar.MONTH) + 1;
			dayf = calendar2.get(Calendar.DAY_OF_MONTH);
			firstPunchDate = yearf + "-" + monf;
			secondPunchdate = firstPunchDate + "-"
					+ getDaysByYearMonth(yearf, monf);
			one_time.setText(firstPunchDate);
			firstPunchDate = firstPunchDate + "-1";
			
			adapter.removeAll();
			page_num=1;
			loadData();
			if (dif_month == 1) {
				
				next_month.setVisibility(View.GONE);
			}
			break;

		// 查看昨天
		case R.id.now_day_tv:
			// Resets day mode to yesterday and shows the confirm action.
			action.setVisibility(View.VISIBLE);
			work();
			firstPunchDate = yearf + "-" + monf + "-" + dayf;
			secondPunchdate = firstPunchDate;
			day_tv.setText(firstPunchDate);
			adapter.removeAll();
			page_num=1;
			loadData();

			break;

		// 日期2选择
		case R.id.day_tv:
			DatePickerDialog date2_dialog = new DatePickerDialog(this, new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month, int day) {
					yearf = year;
					monf = month + 1;
					dayf = day;

					change = yearf + "-" + monf + "-" + dayf;
					// Picking the date already loaded does nothing; any other day becomes a
					// one-day range with confirm available.
					if (firstPunchDate.equals(change)) {
					} else {
						action.setVisibility(View.VISIBLE);
						firstPunchDate = change;
						day_tv.setText(firstPunchDate);
						secondPunchdate = firstPunchDate;
						adapter.removeAll();
						page_num=1;
						loadData();
					}
				}
			}, yearf, monf - 1, dayf);

			date2_dialog.show();

			break;

		case R.id.now_month_tv:
			// The month containing yesterday runs from day 1 to its last day, so on day 1 of a
			// month it is the previous month; confirm is hidden for month ranges.
			action.setVisibility(View.GONE);
			// 取昨天所在的年月
			work();
			firstPunchDate = yearf + "-" + monf + "-" + 1;
			day_tv.setText(yearf + "-" + monf);
			secondPunchdate = yearf + "-" + monf + "-"
					+ getDaysByYearMonth(yearf, monf);
			 adapter.removeAll();
			page_num=1;
			 loadData();

			break;
		}

	}

	@Override
	protected void refeshData() throws Exception {

	}

	/**
	 * 获取月份相差
	 * 
	 * @param years
	 * @param mons
	 * @return
	 */
	public int findMonth(int years, int mons) {
		// Counts forward steps from the given month until it reaches today's month as stored in
		// this.years/this.mons, which needs work() to have run. Example: today is month 2 of year
		// Y and the given month is 11 of Y-1; the steps 11 to 12, 12 to 1 and 1 to 2 return 3.
		int dif_month = 0;

		while (true) {
			if (this.years > years || (this.years == years && this.mons != mons)) {
				dif_month++;
			} else {
				break;
			}
			if (mons < 12) {
				mons++;
			} else {
				mons = 1;
				years += 1;
			}
		}
		return dif_month;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Taps in the first group open nothing; other groups open the detail screen with that
		// store, the range, gh and the tapped row's title and value.
		if (groupPosition != 0)  {
			Intent intent = new Intent();
			intent.setClass(mContext, SingleEmplyeeDetalisV2Activity.class);
			intent.putExtra("storeSn", resultDetails.get(groupPosition).getStoreSn());
			intent.putExtra("storeName", resultDetails.get(groupPosition).getStoreName());
			intent.putExtra("beginDate", firstPunchDate);
			intent.putExtra("endDate", secondPunchdate);
			intent.putExtra("gh", ghStr);
			intent.putExtra("flag", resultDetails.get(groupPosition).getListSellPref().get(childPosition).getTitle());
			intent.putExtra("total_cost", resultDetails.get(groupPosition).getListSellPref().get(childPosition).getValue());
			startActivity(intent);

		}

		// Returning false leaves the click unconsumed.
		return false;
	}

	/**
	 * 计算指定年月的天数
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public int getDaysByYearMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		// Starting from day 1 and rolling DATE back by one wraps within the same month to its last
		// day without changing the month; month 2 of a leap year gives 29.
		calendar.set(Calendar.DATE, 1);
		calendar.roll(Calendar.DATE, -1);

		return calendar.get(Calendar.DATE);
	}
}
