/*
 * Shows the user's account log as a single-column list and opens a detail screen for a tapped
 * entry. onCreate binds the views, sets up the toolbar and the adapter, and then calls
 * getAccountLogs. A successful response replaces the adapter's contents. Tapping a row passes that
 * entry's log id to DailyLogDetailActivity under the extra key "logsid".
 */
package com.alvinor.mtbs.huangdou.daliylog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.base.BaseAppCompatActivity;
import com.alvinor.mtbs.huangdou.base.Message;
import com.alvinor.mtbs.huangdou.bean.MsgAccountLog;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.util.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DailyLogActivity extends BaseAppCompatActivity {

    @Bind(R.id.rv)
    RecyclerView mRv;
    /**
     * Backing list given to the adapter; it starts empty, so no rows show until the first
     * successful response.
     */
    private List<MsgAccountLog> list = new ArrayList<>();
    private RecyclerAdapter<MsgAccountLog> mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailylog);
        // Must come after setContentView, because binding looks up R.id.rv in the layout just set;
        // mRv is null before this line.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("消费日志");
        setSupportActionBar(toolbar);
        initBack();
        // A span count of 1 makes the grid a single column.
        mRv.setLayoutManager(new GridLayoutManager(this, 1));
        // Draws a divider between rows, using the line dimension for its size and gray_theme for
        // its colour.
        mRv.addItemDecoration(new HorizontalItemDecoration.Builder(this).sizeResId(R.dimen.line)
                .colorResId(R.color.gray_theme).build());
        mAdapter = new RecyclerAdapter<MsgAccountLog>(this, list, new int[]{R.layout.item_huangdou_daylog}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgAccountLog item) {
                helper.setText(R.id.time,item.getTime());
                helper.setText(R.id.amount,item.getAmount());
                helper.setOnClickListener(R.id.rl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DailyLogActivity.this,DailyLogDetailActivity.class);
                        // This key must match the one DailyLogDetailActivity reads with
                        // getStringExtra, or the detail screen gets a null id.
                        intent.putExtra("logsid",item.getLogsId());
                        DailyLogActivity.this.startActivity(intent);
                    }
                });
            }
        };
        mRv.setAdapter(mAdapter);
        // Runs after setAdapter, so the response always finds an adapter to fill; the id comes
        // from the inherited user field.
        getAccountLogs(user.getUserId());
    }

    public void getAccountLogs(int userid){
        // Asks only for page 1; this class never requests a later page.
        OkHttpUtils
                .get()
                .url("http://api-host.example/")
                .addParams("_Interface", "Fy.Mall.Api.IUserAbout")
                .addParams("_Method", "getAccountLogs")
                .addParams("userId", GSONUtils.toJson(userid))
                .addParams("currentPage", GSONUtils.toJson(1))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        return response.body().string();
                    }

                    // Failures are dropped: nothing is logged and the list keeps whatever it
                    // already showed.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        TypeToken<Message<List<MsgAccountLog>>> typeToken = new TypeToken<Message<List<MsgAccountLog>>>(){};
                        Message<List<MsgAccountLog>> message = GSONUtils.fromJson(response,typeToken);
                        // Any state other than success leaves the list unchanged, with no
                        // message.
                        if(message.getState()==Constants.OKHTTP_RESULT_SUCESS){
                            mAdapter.replaceAll(message.getBody());
                        }
                    }
                });
    }


}
