/*
 * Shows the user's saved delivery addresses in an XListView with pull-refresh and load-more both
 * turned off. The list is fetched once from the MEOrderAddress method during onCreate. The adapter
 * shares the ArrayList created in initListView, so it must exist before the success callback calls
 * addAll. An optional tag_inner extra is passed to the adapter and falls back to the class name
 * when absent. The add action opens AddAddressActivity for a result, and a result code of 1002
 * restarts this screen so the list is fetched again.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.AddressListAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgOrderAddressInfo;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AddressListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private static final String TAG = "AddressListActivity";

    private AddressListAdapter adapter;
    private List<MsgOrderAddressInfo> list;
    public XListView listview;
    private TextView action;
    public LinearLayout empty_layout;

    private String TAG_INNER = "AddressListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list);
        // The extra must be read before initListView, because the adapter receives TAG_INNER in
        // its constructor and would not see a later change.
        if (getIntent().getStringExtra("tag_inner") != null) {
            TAG_INNER = getIntent().getStringExtra("tag_inner");
        }

        // empty_layout has to be found before loadData, since the success callback switches its
        // visibility.
        empty_layout = (LinearLayout) this.findViewById(R.id.empty_layout);

        initTitle(getResources().getString(R.string.address_manage));
        initBack();
        initAction();
        // Order matters here: initListView creates the adapter that loadData's success callback
        // fills.
        initListView();
        loadData();
    }

    @Override
    protected void refeshData() throws Exception {
    }

    private void initAction() {
        action = (TextView) findViewById(R.id.action);
        action.setText(getResources().getString(R.string.add));
        action.setTextColor(getResources().getColor(R.color.bule_57));
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(mContext, AddAddressActivity.class);
                // 1002 is the request code, but onActivityResult compares the result code, not
                // this request code, against 1002.
                startActivityForResult(intent, 1002);
            }
        });
    }

    private void initListView() {
        listview = (XListView) this.findViewById(R.id.address_list_listview);
        list = new ArrayList<MsgOrderAddressInfo>();
        adapter = new AddressListAdapter(AddressListActivity.this, list, TAG_INNER);
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        listview.setXListViewListener(this, 1);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEOrderAddress");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.mall.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<MsgOrderAddressInfo>>> token = new TypeToken<Message<List<MsgOrderAddressInfo>>>() {
                };
                Message<List<MsgOrderAddressInfo>> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    // A null or empty Body shows empty_layout. A non-empty Body hides it and
                    // appends the rows. Because loadData runs only once per instance, rows are not
                    // added twice.
                    if (CollectionUtils.isNotEmpty(dataPackage.Body)) {
                        empty_layout.setVisibility(View.GONE);
                        adapter.addAll(dataPackage.Body);
                        Log.e("TAG", dataPackage.Body.size() + "");
                    } else {
                        empty_layout.setVisibility(View.VISIBLE);
                    }
                } else AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
            }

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
        });
    }

    /**
     * Row taps are not handled by the activity, and the refresh and load-more callbacks below stay
     * empty because both gestures are disabled in initListView.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1002 starts a fresh copy of this screen with the same extras, including
        // tag_inner, which reloads the list. FLAG_ACTIVITY_FORWARD_RESULT passes the caller's
        // pending result on to that copy, and then this instance finishes. Any other code, such as
        // 0 when the add screen is backed out of, leaves the current list unchanged.
        switch (resultCode) {
            case 1002:
                Intent intent = new Intent(mContext, AddressListActivity.class);
                intent.putExtras(getIntent());
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
