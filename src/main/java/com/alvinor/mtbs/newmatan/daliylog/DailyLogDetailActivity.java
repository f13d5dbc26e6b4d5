/*
 * Shows one account log entry whose logs id arrives in the launching intent under the key logsid.
 * onCreate binds the views, reads that id and calls returnAccountLogs with the inherited user's
 * id. On a success state the response body is passed to initView, which writes amount, state, pay
 * type, memo, order guid and time into the value TextViews. A help label opens HtmlActivity with a
 * fixed title and url.
 */
package com.alvinor.mtbs.newmatan.daliylog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgAccountLog;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.html.HtmlActivity;
import com.alvinor.mtbs.util.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消费日志详情
 */
public class DailyLogDetailActivity extends BaseAppCompatActivity {
    @Bind(R.id.tv_paydetail)
    TextView mTvPaydetail;
    @Bind(R.id.tv_payid)
    TextView mTvPayid;
    @Bind(R.id.tv_paytime)
    TextView mTvPaytime;
    @Bind(R.id.tvquestion)
    TextView mTvquestion;
    @Bind(R.id.paydetail)
    TextView mPaydetail;
    @Bind(R.id.payid)
    TextView mPayid;
    @Bind(R.id.paytime)
    TextView mPaytime;
    @Bind(R.id.payway)
    TextView mPayway;
    @Bind(R.id.tv_payway)
    TextView mTvPayway;
    @Bind(R.id.number)
    TextView mNumber;
    @Bind(R.id.tvstate)
    TextView mTvstate;
    /**
     * Holds the id from the intent, and is null when the launcher did not put a logsid extra.
     */
    private String logsid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailylogdetail);
        ButterKnife.bind(this);
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("消费日志");
        setSupportActionBar(toolbar);
        initBack();
        Intent intent=getIntent();
        try {
            logsid=intent.getStringExtra("logsid");
            // No check is made on logsid before the request is sent.
            returnAccountLogs(user.getUserId(),logsid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        mTvquestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HtmlActivity receives the page through the title and url extras.
                Intent intent = new Intent(getActivity(), HtmlActivity.class);
                intent.putExtra("title", "帮助");
                intent.putExtra("url", "http://mall.example/help/index-help.html");
                startActivity(intent);
            }
        });
    }

    /**
     * 获取流水帐详情
     * @param userid
     * @param id
     */
    public void returnAccountLogs(int userid, String id){
        // Uses the same endpoint and interface as the list request but calls the returnAccountLogs
        // method, and identifies the entry by both user id and logsId.
        OkHttpUtils.get()
                .url("http://203.0.113.10:30098/Api/")
                .addParams("_Interface", "Fy.Mall.Api.IUserAbout")
                .addParams("_Method", "returnAccountLogs")
                .addParams("userId", GSONUtils.toJson(userid))
                .addParams("logsId", GSONUtils.toJson(id))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // Here the body is a single MsgAccountLog, not a list, so the token
                        // differs from the one in DailyLogActivity.
                        TypeToken<Message<MsgAccountLog>> type=new TypeToken<Message<MsgAccountLog>>() {
                        };
                        Message<MsgAccountLog> message=GSONUtils.fromJson(response,type);
                        // On any other state the screen keeps the texts from its layout.
                        if (message.getState()==Constants.OKHTTP_RESULT_SUCESS){
                            initView(message.getBody());
                        }
                    }
                });
    }

    /**
     * Expects a non-null log; the help label mTvquestion and the plain label views are left
     * untouched.
     */
    private void initView(MsgAccountLog log) {
        mNumber.setText(log.getAmount());
        mTvstate.setText(log.getStates());
        mTvPayway.setText(log.getPayType());
        mTvPaydetail.setText(log.getMemo());
        mTvPayid.setText(log.getOrderGuid());
        mTvPaytime.setText(log.getTime());
    }
}
