/*
 * Shows one store's daily income as a paged list for a chosen date range, and opens a per-day
 * detail screen when a row is tapped. onCreate reads the store serial and name from the launching
 * Intent. find() seeds a default range and wires the date fields and buttons, initListView() binds
 * an adapter to an XListView, and load() fetches one page. Each page of per-day records is
 * flattened by anzhuang into one row per title and appended to the list. page_num and loadfinish
 * are shared state that drive pull-to-load-more, and every range change through a button resets
 * paging and clears the list before reloading.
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
import com.alvinor.mtbs.adapter.OutRDailyTurnOver1Adapter;
import com.alvinor.mtbs.bean.BossShop;
import com.alvinor.mtbs.bean.List4Phone;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.OutRDailyTurnOver1;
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

public class BossShopDayActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private static final String TAG = "BossShopDetailsActivity";
    /**
     * Next page to request. It starts at 1, advances only after a non-empty page arrives, and is
     * reset to 1 whenever a button starts a new query.
     */
    public int page_num = 1;
    private OutRDailyTurnOver1Adapter adapter;
    private XListView listView;
    private List<BossShop> list;
    /**
     * False while a request is in flight (set in onStart, set back in onFinish), so onLoadMore
     * never starts a second overlapping request.
     */
    private boolean loadfinish = true;
    /**
     * Start date parts end in f and end date parts end in s. Months are kept 1-based here, unlike
     * Calendar and DatePicker, which count from 0.
     */
    private int monf;
    private int dayf;
    private int yearf;
    private int mons;
    private int days;
    private int years;
    private String change;
    private String change_s;
    private TextView one_time;
    private TextView two_time;
    private Button button;
    /**
     * The range is sent as beginDate and endDate in year-month-day form without zero padding, so
     * month 3 and day 5 give a string ending in -3-5.
     */
    private String firstPunchDate;
    private String secondPunchdate;
    private Button near_day;
    private Button near_wreak;
    private Button near_month;
    private String storeSn = "";
    private String name = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_employees);
        // The store serial and display name come from the launching Intent under the keys Sn and
        // name.
        storeSn = getIntent().getStringExtra("Sn");
        name = getIntent().getStringExtra("name");
        initTitle(getResources().getString(R.string.income_title_query) + "(" + name + ")");
        initBack();
        // find() must run before load() so the first request carries the default dates.
        // initListView() must also run before it, so the response has an adapter and list view to
        // fill.
        find();
        initListView();
        load();
    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.bosslistView);
        list = new ArrayList<BossShop>();
        adapter = new OutRDailyTurnOver1Adapter(this, list);
        // Only load-more is enabled; pull-to-refresh stays off and onRefresh is empty.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setRefreshTime();
        listView.startLoadMore();
        // Registers this activity for the list's load-more callbacks, which arrive in onLoadMore.
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void load() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutStoreHR");
        params.put("_Methed", "GetRDailyTurnOver1List");
        // Every value is JSON-encoded before being sent, so strings go out quoted. The page size
        // is fixed at 20.
        params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
        params.put("storeSn", GSONUtils.toJson(storeSn));
        params.put("beginDate", GSONUtils.toJson(firstPunchDate));
        params.put("endDate", GSONUtils.toJson(secondPunchdate));
        params.put("page", GSONUtils.toJson(page_num));
        params.put("pagecount", GSONUtils.toJson(20));
        HttpUtil.get("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures are only logged. The list keeps its rows, and onFinish still stops the
                // loading footer.
                LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<Page<OutRDailyTurnOver1>>> token = new TypeToken<Message<Page<OutRDailyTurnOver1>>>() {
                };
                Message<Page<OutRDailyTurnOver1>> dataPackage = GSONUtils.fromJson(data, token);
                // State 1 marks success; any other state shows the server's CustomMessage instead.
                if (dataPackage.State == 1) {
                    if (CollectionUtils.isNotEmpty(dataPackage.Body.List)) {
                        List<OutRDailyTurnOver1> temp = dataPackage.Body.List;

                        List<BossShop> rete = anzhuang(temp);
                        // Advanced before appending so that the next load-more asks for the
                        // following page.
                        page_num++;
                        adapter.addAll(rete);
                        // More pages remain while PageNo differs from PageCnt; for example, page 3
                        // of 3 turns further loading off.
                        if (dataPackage.Body.PageNo != dataPackage.Body.PageCnt) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);

                        }

                    } else {
                        // A successful but empty page also ends paging.
                        listView.setPullLoadEnable(false);
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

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
                // Stops the footer's loading state whether the request succeeded or failed.
                listView.stopLoadMore();
                loadfinish = true;
            }
        });

    }

    // Flattens each day's totals into one row per title.
    private List<BossShop> anzhuang(List<OutRDailyTurnOver1> list) {
        // For example, two days with three totals each give six rows, each stamped with its day's
        // getRiQi value. A day whose getDailyTotal is null contributes no rows.
        List<BossShop> result = new ArrayList<BossShop>();
        for (OutRDailyTurnOver1 x : list) {
            if (x.getDailyTotal() != null) {
                for (List4Phone y : x.getDailyTotal()) {
                    BossShop i = new BossShop();
                    i.setTime(x.getRiQi());
                    i.setValue(y.getValue());
                    i.setTitle(y.getTitle());
                    result.add(i);
                }
            }
        }

        return result;
    }

    private void find() {
        // Default range: the day before yesterday to yesterday.
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so on the first of a month the end
        // date falls on the previous month's last day.
        c.add(Calendar.DAY_OF_MONTH, -1);

        years = c.get(Calendar.YEAR);
        mons = c.get(Calendar.MONTH) + 1;
        days = c.get(Calendar.DAY_OF_MONTH);

        c.add(Calendar.DAY_OF_MONTH, -1);

        yearf = c.get(Calendar.YEAR);
        monf = c.get(Calendar.MONTH) + 1;
        dayf = c.get(Calendar.DAY_OF_MONTH);

        firstPunchDate = yearf + "-" + monf + "-" + dayf;
        secondPunchdate = years + "-" + mons + "-" + days;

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
            case R.id.one_time:
                // DatePickerDialog expects a 0-based month, hence monf - 1, and the callback
                // converts back by adding 1.
                DatePickerDialog date_dialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                yearf = year;
                                monf = monthOfYear + 1;
                                dayf = dayOfMonth;
                                change = yearf + "-" + monf + "-" + dayf;
                                // The start label is only rewritten when the picked date differs
                                // from the current start.
                                if (!firstPunchDate.equals(change)) {
                                    firstPunchDate = change;
                                    one_time.setText(firstPunchDate);
                                }
                            }
                        }, yearf, monf - 1, dayf);
                date_dialog.show();
                break;
            case R.id.two_time:
                DatePickerDialog date2_dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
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
            // Sets the range from 7 days before today up to today. For example, stepping back 7
            // days from the 10th of a month gives the 3rd as the start.
            case R.id.near_day:
                Calendar c3 = Calendar.getInstance();
                years = c3.get(Calendar.YEAR);
                mons = c3.get(Calendar.MONTH) + 1;
                days = c3.get(Calendar.DAY_OF_MONTH);


                c3.add(Calendar.DAY_OF_MONTH, -7);

                yearf = c3.get(Calendar.YEAR);
                monf = c3.get(Calendar.MONTH) + 1;
                dayf = c3.get(Calendar.DAY_OF_MONTH);


                firstPunchDate = yearf + "-" + monf + "-" + dayf;
                secondPunchdate = years + "-" + mons + "-" + days;

                one_time.setText(firstPunchDate);
                two_time.setText(secondPunchdate);
                page_num = 1;
                adapter.removeAll();
                load();
                break;
            // Sets the range from 30 days before today up to today, then reloads from page 1.
            case R.id.near_wreak:
                Calendar c2 = Calendar.getInstance();
                years = c2.get(Calendar.YEAR);
                mons = c2.get(Calendar.MONTH) + 1;
                days = c2.get(Calendar.DAY_OF_MONTH);


                c2.add(Calendar.DAY_OF_MONTH, -30);

                yearf = c2.get(Calendar.YEAR);
                monf = c2.get(Calendar.MONTH) + 1;
                dayf = c2.get(Calendar.DAY_OF_MONTH);


                firstPunchDate = yearf + "-" + monf + "-" + dayf;
                secondPunchdate = years + "-" + mons + "-" + days;

                one_time.setText(firstPunchDate);
                two_time.setText(secondPunchdate);
                page_num = 1;
                adapter.removeAll();
                load();
                break;
            // Sets the range from 90 days before today up to today, then reloads from page 1.
            case R.id.near_month:
                Calendar c1 = Calendar.getInstance();
                years = c1.get(Calendar.YEAR);
                mons = c1.get(Calendar.MONTH) + 1;
                days = c1.get(Calendar.DAY_OF_MONTH);


                c1.add(Calendar.DAY_OF_MONTH, -90);

                yearf = c1.get(Calendar.YEAR);
                monf = c1.get(Calendar.MONTH) + 1;
                dayf = c1.get(Calendar.DAY_OF_MONTH);


                firstPunchDate = yearf + "-" + monf + "-" + dayf;
                secondPunchdate = years + "-" + mons + "-" + days;

                one_time.setText(firstPunchDate);
                two_time.setText(secondPunchdate);
                page_num = 1;
                adapter.removeAll();
                load();
                break;

            // Re-queries with whatever dates the pickers last set.
            case R.id.buttonemployees:
                page_num = 1;
                adapter.removeAll();
                load();
                break;
        }
    }

    @Override
    protected void refeshData() throws Exception {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(mContext, BossShopDetalisActivity.class);
        // The position is reduced by one before indexing the adapter's list, so row 1 of the view
        // maps to element 0. The store serial is passed under the key storeName, which the detail
        // screen reads back into its own storeSn.
        intent.putExtra("riQi", adapter.list.get(position - 1).getTime());
        intent.putExtra("storeName", storeSn);
        startActivity(intent);
    }

    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {
        // Ignored while a request is still running, so fast repeated scrolls do not fetch the same
        // page twice.
        if (loadfinish) {
            load();
        }
    }
}
