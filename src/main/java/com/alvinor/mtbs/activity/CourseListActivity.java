/*
 * Shows a paged list of courses that only grows by load-more. Each request asks for the page after
 * the items already held, appends the results to the adapter, and turns further loading on or off
 * depending on whether the last page was reached. The loadfinish flag is cleared in onStart and
 * set again in onFinish, so a new page request cannot start while one is running. Tapping a row
 * opens CourseDetailsActivity with that course's Id.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.CourseListAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgCourse;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 课程列表
 * 
 */
public class CourseListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener {

    private static final String TAG = "CourseListActivity";

    private XListView listView;
    /**
     * This list is handed to the adapter when it is built. Its size drives the next page number
     * requested.
     */
    private List<MsgCourse> list;
    private CourseListAdapter adapter;
    /**
     * True while no page request is running. It keeps onLoadMore from starting overlapping
     * requests.
     */
    private boolean loadfinish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_list);
        initTitle(getResources().getString(R.string.course));
        initBack();
        initListView();
        loadData();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.course_listview);
        list = new ArrayList<MsgCourse>();
        adapter = new CourseListAdapter(this, list);
        // Load-more is on and pull-to-refresh is off, so the list only grows downward.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setRefreshTime();
        // Image loading keeps going during a normal scroll and pauses only during a fling.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false,
                true));
        // Puts the footer into its loading state straight away, matching the first request that
        // onCreate starts.
        listView.startLoadMore();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }
    
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.CourseAbout_1");
        params.put("_Methed", "MECourseList");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        // The page number is worked out from the item count at 20 per page. With 0 items it asks
        // for page 1; with 40 items, 40/20+1 gives page 3.
        params.put("page", GSONUtils.toJson(list.size() / 20 + 1));// 页号
        params.put("pagecount", GSONUtils.toJson(20));// 每页数量
        HttpUtil.post("http://api-md.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
                // Failures are only logged. onFinish still stops the footer and resets loadfinish,
                // so the user can pull again.
                LogUtil.e(TAG, "http://api-md.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.i(TAG, responseString);
                TypeToken<Message<Page<MsgCourse>>> type = new TypeToken<Message<Page<MsgCourse>>>(){};
                Message<Page<MsgCourse>> dataPackage = GSONUtils.fromJson(responseString, type);
                if (dataPackage.State == 1) {
                    // An empty or missing List turns load-more off. Otherwise loading stays on
                    // until PageNo equals PageCnt; for example, page 3 of 3 turns it off.
                    if (CollectionUtils.isNotEmpty(dataPackage.Body.List)) {
                        adapter.addAll(dataPackage.Body.List);
                        if (dataPackage.Body.PageNo != dataPackage.Body.PageCnt) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                } else {
                    // A State other than 1 shows CustomMessage and leaves the load-more setting as
                    // it was.
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                loadfinish = false;
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the footer leaves its loading state and
                // the next load-more is allowed.
                listView.stopLoadMore();
                loadfinish = true;
            }
        });
    }

    /**
     * Left empty because pull-to-refresh is disabled.
     */
    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {
        if (loadfinish) {
            loadData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(mContext, CourseDetailsActivity.class);
        // One is subtracted from position before indexing adapter.list, so position 1 maps to the
        // first course.
        intent.putExtra("course_id", adapter.list.get(position-1).Id);
        startActivity(intent);
    }
}
