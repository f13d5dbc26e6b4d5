/*
 * Shows the user's account log as a one-column list and opens a detail screen for a tapped entry.
 * onCreate binds the views, builds the adapter over the empty list field, and then calls
 * getAccountLogs with the inherited user's id. That request fetches page 1 from the remote API. On
 * a success state the adapter's rows are replaced by the returned entries. Each row click carries
 * the entry's logs id to DailyLogDetailActivity.
 */
package com.alvinor.mtbs.newmatan.daliylog;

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
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgAccountLog;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.util.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消费日志列表
 */
public class DailyLogActivity extends BaseAppCompatActivity {
    @Bind(R.id.rv)
    RecyclerView mRv;
    /**
     * Starts empty and is handed to the adapter as its initial data, so the list shows nothing
     * until the request succeeds.
     */
    private List<MsgAccountLog> list=new ArrayList<>();
    private RecyclerAdapter<MsgAccountLog> mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailylog);
        ButterKnife.bind(this);
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("消费日志");
        setSupportActionBar(toolbar);
        initBack();
        // A span count of 1 makes the grid behave as a vertical single-column list.
        mRv.setLayoutManager(new GridLayoutManager(this,1));
        mRv.addItemDecoration(new HorizontalItemDecoration.Builder(this)
                .sizeResId(R.dimen.line)
                .colorResId(R.color.gray_theme)
                .build());
        // The single layout item_daylog is used for every row, and convert fills it with the
        // entry's time and amount.
        mAdapter=new RecyclerAdapter<MsgAccountLog>(this,list,new int[]{R.layout.item_daylog}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgAccountLog item) {
                helper.setText(R.id.time,item.getTime());
                helper.setText(R.id.amount,item.getAmount());
                helper.setOnClickListener(R.id.rl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(DailyLogActivity.this,DailyLogDetailActivity.class);
                        // The key must match the one DailyLogDetailActivity reads with
                        // getStringExtra, which yields a String.
                        intent.putExtra("logsid",item.getLogsId());
                        startActivity(intent);
                    }
                });
            }
        };
        mRv.setAdapter(mAdapter);
        // Runs after the adapter is attached, so the response can go straight into mAdapter.
        getAccountLogs(user.getUserId());
    }

    /**
     * 获取流水帐明细
     * @param userid
     */
    public void getAccountLogs( int userid){
        // Only currentPage 1 is ever requested, so entries beyond the first page are not loaded.
        OkHttpUtils.get()
                .url("http://203.0.113.10:30098/Api/")
                .addParams("_Interface", "Fy.Mall.Api.IUserAbout")
                .addParams("_Method", "getAccountLogs")
                .addParams("userId", GSONUtils.toJson(userid))
                .addParams("currentPage", GSONUtils.toJson(1))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        // The OkHttp body can be read only once, and the string read here is what
                        // onResponse receives.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // The anonymous subclass keeps the generic type
                        // Message<List<MsgAccountLog>> at runtime, so Gson can parse the body as a
                        // list.
                        TypeToken<Message<List<MsgAccountLog>>> type=new TypeToken<Message<List<MsgAccountLog>>>(){
                        };
                        Message<List<MsgAccountLog>> message=GSONUtils.fromJson(response,type);
                        // For any other state the current rows stay as they were.
                        if (message.getState()==Constants.OKHTTP_RESULT_SUCESS){
                            mAdapter.replaceAll(message.getBody());
                        }
                    }
                });
    }
}
