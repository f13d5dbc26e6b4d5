/*
 * Shows the signed-in user's subordinate members grouped by grade. onCreate reads the grade labels
 * from a string array, builds the list view and its adapter, then posts one MEMyStaff request. On
 * success the handler builds one SubordinateMember row per label, pairing label index 0, 1 and 2
 * with the response body's first, second and third counters, and hands all rows to the adapter at
 * once. Tapping a row opens MembersListActivity for that row.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.SubordinateMemberAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgAllStaff;
import com.alvinor.mtbs.bean.SubordinateMember;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 下级会员列表
 */

public class SubordinateMemberListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener {
    private static final String TAG = "SubordinateMemberListActivity";
    private XListView listview;
    private SubordinateMemberAdapter adapter;
    /**
     * mList is the list the adapter was built with; list collects the rows built from the response
     * before they are passed to the adapter with addAll.
     */
    private List<SubordinateMember> mList;
    private List<SubordinateMember> list;
    /**
     * Grade labels; their order decides which set of counters each row receives.
     */
    private String[] vip;
    /**
     * Row being filled in the response loop; a new instance is made for each label, so every added
     * row is a separate object.
     */
    private SubordinateMember vip_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is only available once the activity is attached
        vip = getApplicationContext().getResources().getStringArray(R.array.vip_grade);
        setContentView(R.layout.subordinate_member);
        initTitle(getResources().getString(R.string.vip));
        initBack();
        // initListView must run before loadData so that the adapter and both lists exist when the
        // response arrives.
        initListView();
        loadData();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void initListView() {
        listview = (XListView) findViewById(R.id.vip_listview);
        mList = new ArrayList<SubordinateMember>();
        list = new ArrayList<SubordinateMember>();
        adapter = new SubordinateMemberAdapter(this, mList);
        // Pull-to-refresh and pull-to-load are both off, which is why onRefresh and onLoadMore are
        // empty; the whole list comes from the single request in loadData.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        listview.setRefreshTime();
        listview.startLoadMore();
        listview.setXListViewListener(this, 1);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.User_1");
        params.put("_Methed", "MEMyStaff");
        // Device id, verify token and user id identify the caller; each goes through
        // GSONUtils.toJson, like every value in these requests.
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<MsgAllStaff>> token = new TypeToken<Message<MsgAllStaff>>() {
                };
                Message<MsgAllStaff> dataPackage = GSONUtils.fromJson(data, token);
                // State 1 marks success; any other state shows the server's CustomMessage and
                // leaves the list empty, while a network failure is only logged.
                if (dataPackage.State == 1) {
                    // One row per grade label. Example: with three labels the rows are, in order,
                    // firstCnt/firstAllCnt/firstCurrentCnt, then the second set, then the third. A
                    // label at index 3 or above gets a row with only its label set.
                    for (int i = 0; i < vip.length; i++) {
                        vip_info = new SubordinateMember();
                        vip_info.vip_type = vip[i];
                        switch (i) {
                            case 0:
                                vip_info.vip_num = dataPackage.Body.firstCnt;
                                vip_info.all_money = dataPackage.Body.firstAllCnt;
                                vip_info.mouth_money = dataPackage.Body.firstCurrentCnt;
                                break;
                            case 1:
                                vip_info.vip_num = dataPackage.Body.secondCnt;
                                vip_info.all_money = dataPackage.Body.secondAllCnt;
                                vip_info.mouth_money = dataPackage.Body.secondCurrentCnt;
                                break;
                            case 2:
                                vip_info.vip_num = dataPackage.Body.thirdCnt;
                                vip_info.all_money = dataPackage.Body.thirdAllCnt;
                                vip_info.mouth_money = dataPackage.Body.thirdCurrentCnt;
                                break;
                        }
                        list.add(vip_info);
                    }
                    // Rows reach the screen only here, after every label has been processed.
                    adapter.addAll(list);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // dialog is the inherited progress dialog; it is shown when the request starts and
                // dismissed in onFinish, which runs after both success and failure.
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
    public void onRefresh(int id) {


    }

    @Override
    public void onLoadMore(int id) {
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Intent intent = new Intent();
        intent.setClass(mContext, MembersListActivity.class);
        // The raw list position of the tapped row is passed as the level extra.
        intent.putExtra("level", position);
        startActivity(intent);
    }
}
