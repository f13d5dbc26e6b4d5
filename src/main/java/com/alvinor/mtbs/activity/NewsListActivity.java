/*
 * Shows the signed-in user's message list. onCreate hides the header action, sets up an XListView
 * with pull refresh and load-more both off, then calls load once. load posts the device id, verify
 * token, user id and store id, and on State 1 hands the returned list to the adapter. A tapped row
 * opens its IconUrl with ACTION_VIEW, and a user who is not logged in gets only a toast.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.NewsAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgList;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class NewsListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView listView;
    private NewsAdapter adapter;
    /**
     * The backing list given to the adapter at setup; onItemClick reads the adapter's own list
     * instead.
     */
    private List<MsgList> list;
    private TextView action;
    private static final String TAG = "NewsListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newslist);

        initTitle(getResources().getString(R.string.news_center));
        initBack();

        initAction();
        initListView();
        load();
    }

    @Override
    protected void refeshData() throws Exception {
    }

    // 隐藏操作按钮
    private void initAction() {
        action = (TextView) findViewById(R.id.action);
        action.setVisibility(View.GONE);
    }

    // 初始化listview
    private void initListView() {
        listView = (XListView) findViewById(R.id.news_listview);
        list = new ArrayList<MsgList>();
        adapter = new NewsAdapter(this, list);
        // Pull-load and pull-refresh are both off, which is why onRefresh and onLoadMore are left
        // empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // Image loading keeps running during normal scrolling (false) and pauses during a fling
        // (true).
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setRefreshTime();
        listView.startLoadMore();
        // The id 1 registered here is the id passed back to onRefresh and onLoadMore.
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void load() {
        // 未登录
        if (!isLogin()) {
            // No request is sent when not logged in, so the list stays empty.
            AppToast.toastShortMessage(mContext, getString(R.string.login_mtbs));
        } else {
            // 提交参数
            RequestParams param = new RequestParams();
            // 接口
            param.put("_Interface", "Matan.MobileStoreAbout_1");
            // 方法名
            param.put("_Methed", "MEmsgListInfo");
            // 设备id
            param.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
            // 用户令牌
            param.put("verify", GSONUtils.toJson(getUser_2().verify));
            // 用户id
            param.put("userId", GSONUtils.toJson(getUser_2().userId));
            // 商店编号
            param.put("storesId", GSONUtils.toJson(getShopInfo().getStoresId()));

            // The verify and userId values come from two separate getUser_2 calls, so both must
            // return the same logged-in user.
            HttpUtil.post("http://api.mall.example/", param, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable throwable) {
                    LogUtil.e(TAG, "http://api.mall.example/", throwable);
                }

                @Override
                public void onSuccess(int arg0, Header[] arg1, String data) {
                    LogUtil.i(TAG, data);
                    TypeToken<Message<List<MsgList>>> type = new TypeToken<Message<List<MsgList>>>() {
                    };
                    // Dates in the reply are parsed with the yyyy-MM-dd pattern.
                    Message<List<MsgList>> result = GSONUtils.fromJson(data, type, "yyyy-MM-dd");

                    // Only State 1 changes the list; otherwise the server's CustomMessage is shown
                    // and the rows stay as they were.
                    if (result.State == 1) {
                        // 添加数据
                        adapter.changeList(result.Body, 0);
                    } else {
                        // 提示
                        AppToast.toastShortMessageWithNoticfi(mContext, result.CustomMessage);
                    }
                }

                @Override
                public void onStart() {
                    if (null != dialog) {
                        dialog.show();
                    }
                }

                @Override
                public void onFinish() {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }

            });
        }
    }

    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MsgList info = new MsgList();
        // The click position is shifted down by one, so a tap reported at position 1 reads the
        // adapter's first entry.
        info = adapter.list.get(position - 1);
        Intent intent = new Intent();
        // 如果有url，则显示网页
        intent.setAction(Intent.ACTION_VIEW);
        // A row with a null or empty IconUrl does nothing on tap; otherwise the system picks a
        // viewer for that URI.
        if (info.IconUrl != null && !"".equals(info.IconUrl)) {
            Uri content_url = Uri.parse(info.IconUrl);
            intent.setData(content_url);
            startActivity(intent);
        }

    }

}
