/*
 * Lets the user search for users by keyword and pick one, returning that user's id to whichever
 * screen started this one. Tapping the action text posts the search field's text as key to the
 * user-search call, and a successful reply is handed to the adapter. A tap on a row ends the
 * screen with RESULT_OK and a userId extra. Pull-to-refresh and load-more are switched off, so the
 * list changes only through searches. BaseActivity's dialog, when present, is shown for the length
 * of each request.
 */
package com.alvinor.mtbs.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.talk.adapter.TalkSearchUserListAdapter;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TalkSearchUserListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener {
    private static final String TAG = "TalkSearchUserListActivity";
    private XListView listView;
    /**
     * The same list object is given to the adapter, and clicks read users back through
     * adapter.list.
     */
    private List<User> list;
    private TalkSearchUserListAdapter adapter;
    private TextView action;
    private EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_activity_searchuserlist);
        initTitle(getResources().getString(R.string.news_center));
        initBack();
        initAction();
        initListView();
    }

    @Override
    protected void refeshData() throws Exception {
    }

    private void initAction() {
        action = (TextView) findViewById(R.id.action);
        search = (EditText) findViewById(R.id.search);
        action.setVisibility(View.VISIBLE);
        // The action text becomes the search trigger. Searches start only from this tap, not from
        // the keyboard.
        action.setText("检索");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.news_listview);
        list = new ArrayList<User>();
        adapter = new TalkSearchUserListAdapter(this, list);
        // Both pull gestures are disabled, which is why onRefresh and onLoadMore can stay empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // With these flags, image loading pauses only during a fling, not during an ordinary touch
        // scroll.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setRefreshTime();
        listView.startLoadMore();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void load() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "MaTan.Api.Chat.IUserServer");
        params.put("_Methed", "FindUser");
        params.put("key", GSONUtils.toJson(search.getText().toString()));
        HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://chat.api.example/", throwable);
            }

            @Override
            public void onStart() {
                // The dialog is guarded against null because it comes from BaseActivity and may
                // not exist. onFinish closes it after both success and failure.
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

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.i(TAG, responseString);
                TypeToken<Message<List<User>>> token = new TypeToken<Message<List<User>>>() {
                };
                // The extra pattern tells the parser to read date fields in User as year-month-day
                // strings.
                Message<List<User>> dataPackage = GSONUtils.fromJson(responseString, token, "yyyy-MM-dd");
                if (dataPackage.State == 1) {
                    // On success, Body goes to the adapter's changeList. A failed State leaves the
                    // previous results on screen.
                    adapter.changeList(dataPackage.Body, 0);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The result Intent names no target; it only carries the userId extra back to the caller's
        // onActivityResult.
        Intent intent = new Intent();
        // the list's header row shifts item positions by one
        intent.putExtra("userId", adapter.list.get(position - 1).getUserId());
        setResult(RESULT_OK, intent);
        // finish() is what delivers the RESULT_OK and its extra to the screen that started this
        // one.
        finish();
    }
}
