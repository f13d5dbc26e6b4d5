/*
 * Shows the income breakdown of one store for a single day. find() reads the store serial and day
 * from the Intent, and loadData() posts one request for that pair. The response fills a header
 * with the day and store name, plus a non-paged list of title and value rows.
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
import com.alvinor.mtbs.adapter.List4PhoneAdapter;
import com.alvinor.mtbs.bean.List4Phone;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.OutRDailyTurnOver2;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BossShopDetalisActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
    private static final String TAG = "BossShopDetalisActivity";
    private TextView time;
    private TextView name;
    private List4PhoneAdapter adapter;
    private XListView listView;
    private List<List4Phone> list;
    private String storeSn = "";
    /**
     * The day is handed over under the key riQi by the list screen and sent back unchanged as
     * oneDate.
     */
    private String oneDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boossshopdetalis);
        initTitle(getResources().getString(R.string.the_daily_income_details));
        initBack();
        // find() must run before loadData() because the request sends the storeSn and oneDate that
        // find() sets.
        find();
        loadData();
        initListView();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.bosslistView);
        list = new ArrayList<List4Phone>();
        adapter = new List4PhoneAdapter(this, list);
        // The whole day arrives in one response, so load-more and refresh are both off and their
        // callbacks are empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setRefreshTime();
        listView.startLoadMore();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutStoreHR");
        params.put("_Methed", "GetRDailyTurnOver2List");
        params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
        params.put("storeSn", GSONUtils.toJson(storeSn));
        params.put("oneDate", GSONUtils.toJson(oneDate));
        // Unlike the list screen, this request is a POST and carries no paging parameters.
        HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<OutRDailyTurnOver2>> token = new TypeToken<Message<OutRDailyTurnOver2>>() {
                };
                Message<OutRDailyTurnOver2> dataPackage = GSONUtils.fromJson(data, token);
                // State 1 is success; the body's row list is appended to the adapter in one call.
                if (dataPackage.State == 1) {
                    time.setText(dataPackage.Body.getRiQi());
                    name.setText(dataPackage.Body.getStoreName());
                    adapter.addAll(dataPackage.Body.getListRDailyTurnOver2());

                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // The shared dialog is shown while the request runs and dismissed in onFinish
                // whether it succeeded or failed.
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    private void find() {
        // The extra named storeName holds the store serial sent by BossShopDayActivity, not a
        // display name.
        storeSn = getIntent().getStringExtra("storeName");
        oneDate = getIntent().getStringExtra("riQi");
        time = (TextView) findViewById(R.id.time);
        name = (TextView) findViewById(R.id.name);
    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {

    }

}
