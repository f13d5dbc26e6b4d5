/*
 * Paged staff list for the level given in the intent. loadData posts a request whose page number
 * comes from how many items are already held, 20 per page. Pull-to-load-more is the only trigger
 * for later pages. loadfinish keeps just one request in flight, and results are appended unless
 * the server signals nothing new.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.MembersListAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgStaffList;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MembersListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private static final String TAG = "MembersListActivity";

    private XListView listView;
    private List<MsgStaffList> list;
    private MembersListAdapter adapter;
    private int level;

    private boolean loadfinish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.members_list);
        initTitle(getResources().getString(R.string.members_list));
        initBack();
        // A missing extra gives -1, which is still sent as the level.
        level = getIntent().getIntExtra("level", -1);
        initListView();
        loadData();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.members_listview);
        list = new ArrayList<>();
        adapter = new MembersListAdapter(this, list);
        // Load-more is on and refresh is off; onLoadMore is the only path to further pages.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setRefreshTime();
        listView.startLoadMore();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.User_1");
        params.put("_Methed", "MEMyStaffList");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        params.put("level", GSONUtils.toJson(level));
        // Integer division: 0 items asks for page 1, 20 for page 2, and 39 still asks for page 2.
        params.put("page", GSONUtils.toJson(list.size() / 20 + 1));
        params.put("pagecount", GSONUtils.toJson(20));
        HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<MsgStaffList>>> token = new TypeToken<Message<List<MsgStaffList>>>() {
                };
                Message<List<MsgStaffList>> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    // Nothing is added for an empty body, or when the first item's recnums equals
                    // the adapter's current count. For example, recnums 45 with 45 rows already
                    // shown adds nothing.
                    if (CollectionUtils.isNotEmpty(dataPackage.Body)
                            && dataPackage.Body.get(0).recnums != adapter.list.size()) {
                        adapter.addAll(dataPackage.Body);
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // The flag is cleared here and set again in onFinish, which runs after success or
                // failure and also stops the load-more indicator.
                loadfinish = false;
            }

            @Override
            public void onFinish() {
                listView.stopLoadMore();
                loadfinish = true;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {
        // Load-more gestures made while a request is pending are dropped, not queued.
        if (loadfinish) {
            loadData();
        }
    }
}
